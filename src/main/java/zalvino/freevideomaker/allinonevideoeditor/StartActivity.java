package zalvino.freevideomaker.allinonevideoeditor;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened by the start button of {@link Mainactivity}. No file of the project says what it shows,
 * so it opens with AppCompat's defaults and nothing more.
 */
public class StartActivity extends AppCompatActivity {
}
