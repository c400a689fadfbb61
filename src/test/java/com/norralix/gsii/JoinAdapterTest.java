/*
 * Drives the dynamic-field list adapter through a RecyclerView in a Robolectric activity and
 * checks what each row shows, what it writes back into its Join, and what it hands to the click
 * listener. Rows are parsed from lenient JSON, bound in a fixed mode, and laid out tall enough
 * that every row has a holder. The tests then read rows through the holder helpers, edit views,
 * and rebind holders to other rows the way recycling would. Clicks land in the shared clicks list
 * in the order they happen.
 */
package com.norralix.gsii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norralix.gsii.DynamicJoin.Join;
import com.norralix.gsii.DynamicJoin.JoinAdapter;
import com.squareup.picasso.PicassoProvider;

import de.hdodenhof.circleimageview.CircleImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JoinAdapterTest {

    private MapNorralixActivity activity;
    /**
     * Collects what the listener receives, photo Joins and the whole list alike, so assertions can
     * check both order and identity.
     */
    private final List<Object> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        // Registers Picasso's provider, which Robolectric does not start by itself, before the
        // activity is built.
        Robolectric.setupContentProvider(PicassoProvider.class);
        activity = Robolectric.buildActivity(MapNorralixActivity.class).setup().get();
    }

    @Test
    public void rowsBindEditAndHandOnTheirValues() {
        // Rows by index: 0 required text with a value, 1 text area with none, 2 required single
        // choice set to option 21, 3 checkbox at "0", 4 photo, 5 type 5 with a ref, 6 multi choice
        // set to 33, 7 the type 20 button, then 8 and 9 as valueless copies of types 2 and 3 used
        // as recycle targets.
        ArrayList<Join> joins = new Gson().fromJson("[{type:0,title:Nickname,is_required:1,value:nick},{type:1,title:Bio},"
                + "{type:2,title:Attend,is_required:1,value:'21',join_options:[{id:21,value:Yes},{id:22,value:No}]},"
                + "{type:3,title:'Accept terms',value:'0'},{type:4,title:Photo},{type:5,title:Profile,ref:linkedin},"
                + "{type:6,title:Colours,value:'33',join_options:[{id:31,value:Red},{id:32,value:Green},{id:33,value:Blue}]},"
                + "{type:20,title:Send},{type:2,title:Meal,join_options:[{id:41,value:Veg}]},{type:3,title:News}]", new TypeToken<ArrayList<Join>>() { }.getType());
        // Kept by reference because rows 2 and 6 are later rebound, and their values must be read
        // from the Join objects rather than the views.
        Join single = joins.get(2), multi = joins.get(6);
        RecyclerView list = bind(joins, 2);

        // A required field's title gets a trailing asterisk, and a present value is shown in the
        // field.
        assertEquals("Nickname*", hint(list, 0, R.id.dynamic_join_text_input));
        assertEquals("nick", text(list, 0, R.id.dynamic_join_text));
        assertEquals("Bio", hint(list, 1, R.id.dynamic_join_text_area_input));
        assertEquals("Attend*", hint(list, 2, R.id.dynamic_join_selectable_input));
        assertEquals("Yes", text(list, 2, R.id.dynamic_join_selectable));
        CheckBox box = row(list, 3).findViewById(R.id.dynamic_join_checkbox);
        assertEquals("Accept terms", box.getText().toString());
        // The type 5 row with that ref shows a fixed hint in place of its title.
        assertEquals("LinkedIn profile", hint(list, 5, R.id.dynamic_join_text_input));
        assertEquals("Colours", hint(list, 6, R.id.dynamic_join_selectable_input));
        assertEquals("Blue", text(list, 6, R.id.dynamic_join_selectable));

        ((TextView) row(list, 0).findViewById(R.id.dynamic_join_text)).setText("Neo");
        ((TextView) row(list, 5).findViewById(R.id.dynamic_join_text)).setText("ana-l");
        // Row 1 was never edited and had no value, so its value reads back as an empty string
        // rather than null.
        assertEquals("", joins.get(1).getValue());
        assertEquals("Neo", joins.get(0).getValue());
        assertEquals("ana-l", joins.get(5).getValue());

        // The checkbox writes "1" and "0" into its Join on each toggle. The third click leaves the
        // view checked so the rebind below can prove it is reset.
        box.performClick();
        assertEquals("1", joins.get(3).getValue());
        box.performClick();
        assertEquals("0", joins.get(3).getValue());
        box.performClick();
        // Row 9 has no value, so after the rebind the recycled checkbox has to show unchecked
        // instead of keeping row 3's state.
        rebind(list, 3, 9);
        assertFalse(box.isChecked());

        row(list, 2).findViewById(R.id.dynamic_join_selectable).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing index 1 in the single-choice dialog and confirming stores that option's id, 22,
        // and shows its text.
        dialog.getListView().setItemChecked(1, true);
        select(dialog);
        assertEquals("22", single.getValue());
        assertEquals("No", text(list, 2, R.id.dynamic_join_selectable));
        TextView choice = row(list, 2).findViewById(R.id.dynamic_join_selectable);
        // Row 8 has no value, so the recycled selectable must come back empty rather than still
        // showing "No".
        rebind(list, 2, 8);
        assertEquals("", choice.getText().toString());

        row(list, 6).findViewById(R.id.dynamic_join_selectable).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's list items are only created after the looper runs. Option 2 (id 33) must
        // start checked from the stored value.
        shadowOf(Looper.getMainLooper()).idle();
        ListView options = dialog.getListView();
        assertTrue(options.isItemChecked(2));
        options.performItemClick(options.getChildAt(0), 0, 0);
        select(dialog);
        // Checking Red besides the preselected Blue gives ids in option order joined by commas,
        // while the label joins the option texts with ", ".
        assertEquals("31,33", multi.getValue());
        assertEquals("Red, Blue", text(list, 6, R.id.dynamic_join_selectable));

        row(list, 4).findViewById(R.id.dynamic_join_photo).performClick();
        // The photo row passes its own Join to onItemClick, and the button row passes the same
        // list the adapter was given.
        assertSame(joins.get(4), clicks.get(0));
        row(list, 7).findViewById(R.id.dynamic_join_button).performClick();
        assertSame(joins, clicks.get(1));
    }

    @Test
    public void fieldsLockOnlyInTheModeThatLocksThem() {
        // The field types that can be locked, paired by index with the view each one edits.
        int[] types = {0, 1, 2, 6};
        int[] edits = {R.id.dynamic_join_text, R.id.dynamic_join_text_area, R.id.dynamic_join_selectable,
                R.id.dynamic_join_selectable};
        StringBuilder json = new StringBuilder("[");
        // Builds eight rows. Rows 0–3 carry at_join 2 and at_edit_profile 1, and rows 4–7 the
        // reverse, so mode 1 must lock the first four and mode 2 the last four.
        for (int i = 0; i < 2 * types.length; i++) {
            json.append(i > 0 ? "," : "").append("{type:").append(types[i % types.length])
                    .append(",at_join:").append(i < types.length ? 2 : 1)
                    .append(",at_edit_profile:").append(i < types.length ? 1 : 2).append("}");
        }
        ArrayList<Join> joins = new Gson().fromJson(json.append("]").toString(), new TypeToken<ArrayList<Join>>() { }.getType());
        for (int mode = 1; mode <= 2; mode++) {
            RecyclerView list = bind(joins, mode);
            for (int i = 0; i < joins.size(); i++) {
                // For example, mode 1 and row 2 gives true == true, so the row is locked. Mode 2
                // and row 2 gives false == true, so it is editable.
                boolean locked = (mode == 1) == (i < types.length);
                View edit = row(list, i).findViewById(edits[i % types.length]);
                assertEquals("mode " + mode + " row " + i + " type " + joins.get(i).getType(), !locked, edit.isEnabled());
            }
            for (int i = 0; i < types.length; i++) {
                int lockedRow = mode == 1 ? i : i + types.length, editableRow = mode == 1 ? i + types.length : i;
                View edit = row(list, lockedRow).findViewById(edits[i]);
                // Rebinding a locked holder to an editable row checks that binding turns enabled
                // and focusable back on, and does not just leave the locked state in place.
                rebind(list, lockedRow, editableRow);
                assertTrue("recycled type " + types[i], edit.isEnabled() && edit.isFocusable());
            }
        }
    }

    private RecyclerView bind(ArrayList<Join> joins, int mode) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new JoinAdapter(activity, joins, mode, new JoinAdapter.OnItemClickListener() {
            @Override
            public void onButtonClick(ArrayList<Join> all) {
                clicks.add(all);
            }

            @Override
            public void onItemClick(Join join, ImageView rotate) {
                clicks.add(join);
            }

            @Override
            public void onItemRotate(CircleImageView circleImageView) {
            }
        }));
        // The 20000 px exact height lays out every row at once; findViewHolderForAdapterPosition
        // only finds holders for rows that have been laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** Binds the holder now showing one row to another row, as RecyclerView does when it recycles. */
    private static void rebind(RecyclerView list, int from, int to) {
        // Only the holder moves. The adapter data is untouched, so both positions still refer to
        // their own Joins.
        list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(from), to);
    }

    private static void select(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm button's handler updates the Join and the row through the main looper, so
        // assertions must wait for it to idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String hint(RecyclerView list, int position, int id) {
        // String.valueOf turns a missing hint into the text "null", so an absent hint fails the
        // equality check instead of throwing.
        return String.valueOf(((TextInputLayout) row(list, position).findViewById(id)).getHint());
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
