/*
 * A home screen with four image buttons: privacy, rate, share and start. onCreate routes share,
 * rate and privacy to the activity's own onClick, which picks a browser page, the store listing or
 * a share chooser by view id, while start opens StartActivity directly. Back builds a confirmation
 * dialog whose close button finishes the activity. When no app can handle an intent, the exception
 * is swallowed and the screen stays as it was.
 */
package zalvino.freevideomaker.allinonevideoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

public class Mainactivity extends AppCompatActivity implements View.OnClickListener {
    Dialog closeAppDialog;
    ImageView privacyButton;
    ImageView rateButton;
    ImageView shareButton;
    ImageView startButton;

    public static void openAppInStore(final Activity context) {
        // A device with no app store has nothing to open the market link with.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Each call builds a new Dialog and overwrites the field, so the listeners below always refer
     * to the dialog that is currently shown.
     */
    public void initCloseAppDialog() {
        this.closeAppDialog = new Dialog(this);
        // FEATURE_NO_TITLE must be requested before setContentView, or the window throws.
        this.closeAppDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.closeAppDialog.setContentView(R.layout.dialog_go_back);
        ((TextView) this.closeAppDialog.findViewById(R.id.tv_dialog_text)).setText(getString(R.string.sure_close_app));
        Button cancelButton = this.closeAppDialog.findViewById(R.id.bt_cancel);
        cancelButton.setText(getString(R.string.cancel));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                closeAppDialog.dismiss();
            }
        });
        Button closeButton = this.closeAppDialog.findViewById(R.id.bt_yes);
        closeButton.setText(getString(R.string.close));
        closeButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Dismissing before finish keeps a showing dialog from outliving its activity's
                // window.
                closeAppDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Back does not call super, so it never finishes the activity itself; only the dialog's close
     * button does.
     */
    public void onBackPressed() {
        initCloseAppDialog();
        this.closeAppDialog.show();
        // Set after show(), so the window is full width and as tall as its content rather than the
        // dialog's default size.
        this.closeAppDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The privacy id is tested first, any id other than the rate id then falls to the share check,
     * and the rate id alone reaches the final branch that opens the store; an id matching none of
     * the three does nothing.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_privecy) {
            Intent privacyIntent = new Intent(Intent.ACTION_VIEW);
            privacyIntent.setData(Uri.parse("https://privacy-policy.example/next_editor_privacy_policy"));
            try {
                startActivity(privacyIntent);
            } catch (ActivityNotFoundException e) {
            }
        } else if (id != R.id.iv_reta) {
            if (id == R.id.iv_share) {
                // Any exception from building or launching the chooser is ignored, and the share
                // button then does nothing.
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "NextCut | Video Editor & Maker");
                    // The link uses getPackageName(), so it follows the installed package id.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {
                }
            }
        } else {
            openAppInStore(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startactivity);
        this.shareButton = findViewById(R.id.iv_share);
        this.shareButton.setOnClickListener(this);
        this.rateButton = findViewById(R.id.iv_reta);
        this.rateButton.setOnClickListener(this);
        this.privacyButton = findViewById(R.id.iv_privecy);
        this.privacyButton.setOnClickListener(this);
        this.startButton = findViewById(R.id.start);
        // Start has its own listener, so the shared onClick never sees this id.
        this.startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Mainactivity.this.startActivity(new Intent(Mainactivity.this, StartActivity.class));
            }
        });
    }
}
