/*
 * Checks the generated resource id tables by reflection. The private helper reads every static
 * field of a table into a map sorted by name and fails if the values do not rise strictly in that
 * order. The test then checks each table's size and that every name in Dimens has the same value
 * in DimenIds. It also pins a few exact ids, including values that are assigned at run time.
 */
package app.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.resources.dimen.DimenIds;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;
import org.junit.Test;

/** The rules that the javadoc of the three id tables states, read by reflection. */
public class ResourceTablesTest {

    /** Each field's value by name, checking that names and values rise together with none shared. */
    private static TreeMap<String, Integer> ids(Class<?> table) throws IllegalAccessException {
        TreeMap<String, Integer> byName = new TreeMap<>();
        for (Field field : table.getDeclaredFields()) {
            // Passing null as the receiver works only because every declared field is static.
            byName.put(field.getName(), field.getInt(null));
        }
        // The check starts below any int, so only equal or falling values fail. For example, a=5
        // then b=3 fails at b, and a shared value also fails.
        int previous = Integer.MIN_VALUE;
        for (Map.Entry<String, Integer> entry : byName.entrySet()) {
            assertTrue(table.getSimpleName() + "." + entry.getKey(), entry.getValue() > previous);
            previous = entry.getValue();
        }
        return byName;
    }

    @Test
    public void tablesKeepTheirOrderAndSeparation() throws IllegalAccessException {
        TreeMap<String, Integer> dimens = ids(Dimens.class);
        TreeMap<String, Integer> dimenIds = ids(DimenIds.class);
        TreeMap<String, Integer> drawables = ids(Drawables.class);
        assertEquals(117, dimens.size());
        assertEquals(344, dimenIds.size());
        assertEquals(108, drawables.size());
        // A Dimens name missing from DimenIds gives null from get and fails, with the name as the
        // message.
        for (Map.Entry<String, Integer> entry : dimens.entrySet()) {
            assertEquals(entry.getKey(), entry.getValue(), dimenIds.get(entry.getKey()));
        }
        // Values the static block assigns at run time.
        assertEquals(2131099778, DimenIds.design_navigation_icon_size);
        assertEquals(2131099995, DimenIds.mtrl_tooltip_arrowSize);
        // Both dimension tables end on the same id, so DimenIds holds nothing above the last entry
        // of Dimens.
        assertEquals(2131100029, (int) dimens.lastEntry().getValue());
        assertEquals(2131100029, (int) dimenIds.lastEntry().getValue());
        assertEquals(2131165190, (int) drawables.firstEntry().getValue());
        assertEquals(2131165519, (int) drawables.lastEntry().getValue());
    }
}
