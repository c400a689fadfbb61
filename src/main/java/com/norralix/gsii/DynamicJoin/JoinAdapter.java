/*
 * Renders a form whose rows are described by a shared list of Join objects. It picks each row's
 * layout from the Join's type code and writes user input back into that same list. getItemViewType
 * hands each Join's type to onCreateViewHolder, which builds a matching holder. Editable holders
 * carry a listener whose position is reset on every bind, so typing or checking updates the Join
 * at that row. Selection rows keep option ids in the Join value and show option labels, using a
 * dialog built on each bind. Photo and button rows pass their events to the caller's
 * OnItemClickListener, and the list lives in a static field that every adapter instance shares.
 */
package com.norralix.gsii.DynamicJoin;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norralix.gsii.R;
import com.norralix.gsii.api.PreferencesNorralix;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;

public class JoinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    /**
     * Static, so constructing another adapter replaces the list for every instance. The text and
     * checkbox listeners and the selection dialogs write into it by position, and getItemCount
     * reads its size.
     */
    public static ArrayList<Join> joinArrayList;
    /**
     * Receives photo taps, rotate taps and the button press; onBindViewHolder passes it into the
     * photo and button holders' bind calls.
     */
    private final OnItemClickListener listener;
    // 1 = join --- 2 = edit profile
    private int type;

    /**
     * Assigns the static list rather than an instance field, so the list given to the most recent
     * constructor is the one every adapter reads. The lock checks in onBindViewHolder only act
     * when type is 1 or 2; any other value leaves every field editable.
     */
    public JoinAdapter(Context mContext, ArrayList<Join> joinArrayList, int type, OnItemClickListener listener) {
        this.mContext = mContext;
        JoinAdapter.joinArrayList = joinArrayList;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        // The Join's own type code is returned unchanged, so both switches below use the same
        // numbers: 0 text, 1 text area, 2 single choice, 3 checkbox, 4 photo, 5 url, 6 multiple
        // choice, 20 button.
        return joinArrayList.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every call inflates all seven row layouts and wraps only the one chosen by viewType. The
        // url row uses the same layout as the text row, so both holders look up the same view ids.
        View url_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_join_text, parent, false);
        View text_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_join_text, parent, false);
        View textarea_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_join_textarea, parent, false);
        View selectable_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_join_selectable, parent, false);
        View checkbox_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_join_checkbox, parent, false);
        View photo_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_join_photo, parent, false);
        View button_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_join_button, parent, false);

        // Types 2 and 6 share the selectable holder and differ only in how onBindViewHolder fills
        // it. A code not listed here, such as 7, falls back to a text row.
        switch (viewType) {
            case 0:
                // Each editable holder gets its own listener instance, so the position it stores
                // belongs to that holder alone.
                return new ViewHolderText(text_view, new MyCustomEditTextListener());
            case 1:
                return new ViewHolderTextArea(textarea_view, new MyCustomEditTextListener());
            case 2:
                return new ViewHolderSelectable(selectable_view);
            case 3:
                return new ViewHolderCheckbox(checkbox_view, new MyCustomCheckBoxListener());
            case 4:
                return new ViewHolderPhoto(photo_view);
            case 5:
                return new ViewHolderUrl(url_view, new MyCustomEditTextListener());
            case 6:
                return new ViewHolderSelectable(selectable_view);
            case 20:
                return new ViewHolderButton(button_view);
            default:
                return new ViewHolderText(text_view, new MyCustomEditTextListener());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The holder's view type equals the Join type at this position, because getItemViewType
        // supplied it.
        switch (holder.getItemViewType()) {
            case 0:
                ViewHolderText viewHolderText = (ViewHolderText) holder;
                // The position must be set before the setText below. setText fires onTextChanged,
                // which writes into the Join at the listener's position. With a recycled row's old
                // position, this row's text would be copied into that earlier row's Join.
                viewHolderText.myCustomEditTextListener.updatePosition(holder.getAdapterPosition());

                // A required field (required == 1) gets a trailing asterisk on its hint. Known
                // refs take a hint string from resources and any other ref uses the Join title.
                // For example, a required row with ref "twitter" shows the twitter_hint string
                // followed by "*".
                if(joinArrayList.get(position).getRequired() == 1) {
                    switch(joinArrayList.get(position).getRef()) {
                        case "facebook":
                            viewHolderText.inputLayout.setHint(mContext.getResources().getString(R.string.facebook_hint)+"*");
                            break;
                        case "instagram":
                            viewHolderText.inputLayout.setHint(mContext.getResources().getString(R.string.instagram_hint)+"*");
                            break;
                        case "linkedin":
                            viewHolderText.inputLayout.setHint(mContext.getResources().getString(R.string.linkedin_hint)+"*");
                            break;
                        case "twitter":
                            viewHolderText.inputLayout.setHint(mContext.getResources().getString(R.string.twitter_hint)+"*");
                            break;
                        case "youtube":
                            viewHolderText.inputLayout.setHint(mContext.getResources().getString(R.string.youtube_hint)+"*");
                            break;
                        case "behance":
                            viewHolderText.inputLayout.setHint(mContext.getResources().getString(R.string.behance_hint)+"*");
                            break;
                        case "soundcloud":
                            viewHolderText.inputLayout.setHint(mContext.getResources().getString(R.string.soundcloud_hint)+"*");
                            break;
                        default:
                            viewHolderText.inputLayout.setHint(joinArrayList.get(position).getTitle()+"*");
                            break;
                    }
                } else {
                    switch(joinArrayList.get(position).getRef()) {
                        case "facebook":
                            viewHolderText.inputLayout.setHint(mContext.getResources().getString(R.string.facebook_hint));
                            break;
                        case "instagram":
                            viewHolderText.inputLayout.setHint(mContext.getResources().getString(R.string.instagram_hint));
                            break;
                        case "linkedin":
                            viewHolderText.inputLayout.setHint(mContext.getResources().getString(R.string.linkedin_hint));
                            break;
                        case "twitter":
                            viewHolderText.inputLayout.setHint(mContext.getResources().getString(R.string.twitter_hint));
                            break;
                        case "youtube":
                            viewHolderText.inputLayout.setHint(mContext.getResources().getString(R.string.youtube_hint));
                            break;
                        case "behance":
                            viewHolderText.inputLayout.setHint(mContext.getResources().getString(R.string.behance_hint));
                            break;
                        case "soundcloud":
                            viewHolderText.inputLayout.setHint(mContext.getResources().getString(R.string.soundcloud_hint));
                            break;
                        default:
                            viewHolderText.inputLayout.setHint(joinArrayList.get(position).getTitle());
                            break;
                    }
                }
                // Through the watcher this writes the same value back into the Join, leaving it
                // unchanged.
                viewHolderText.editText.setText(joinArrayList.get(position).getValue());
                // A locked field is disabled and made unfocusable so it cannot be edited in this
                // mode. A recycled holder may have shown a locked field, so each bind first makes
                // the field editable again.
                viewHolderText.editText.setEnabled(true);
                viewHolderText.editText.setFocusableInTouchMode(true);
                // Only a lock code of 2 disables the field: at_join is checked when type is 1, and
                // at_edit_profile when type is 2.
                if(type==1 && joinArrayList.get(position).getAt_join()==2) {
                    viewHolderText.editText.setEnabled(false);
                    viewHolderText.editText.setFocusable(false);
                }
                if(type==2 && joinArrayList.get(position).getAt_edit_profile()==2) {
                    viewHolderText.editText.setEnabled(false);
                    viewHolderText.editText.setFocusable(false);
                }
                break;
            case 1:
                ViewHolderTextArea viewHolderTextArea = (ViewHolderTextArea) holder;
                // Set before setText for the same reason as in the text row, since the watcher
                // writes into whatever position it holds.
                viewHolderTextArea.myCustomEditTextListener.updatePosition(holder.getAdapterPosition());

                if(joinArrayList.get(position).getRequired() == 1) {
                    viewHolderTextArea.inputLayout.setHint(joinArrayList.get(position).getTitle()+"*");
                } else {
                    viewHolderTextArea.inputLayout.setHint(joinArrayList.get(position).getTitle());
                }

                viewHolderTextArea.editText.setText(joinArrayList.get(position).getValue());
                viewHolderTextArea.editText.setEnabled(true);
                viewHolderTextArea.editText.setFocusableInTouchMode(true);
                // Same lock rule as the text row, checked after the reset above.
                if(type==1 && joinArrayList.get(position).getAt_join()==2) {
                    viewHolderTextArea.editText.setEnabled(false);
                    viewHolderTextArea.editText.setFocusable(false);
                }
                if(type==2 && joinArrayList.get(position).getAt_edit_profile()==2) {
                    viewHolderTextArea.editText.setEnabled(false);
                    viewHolderTextArea.editText.setFocusable(false);
                }
                break;
            case 2:
                // This row has no text watcher, so text set here never changes the Join value;
                // only the dialog's Select button does.
                ViewHolderSelectable viewHolderSelectable = (ViewHolderSelectable) holder;
                if(joinArrayList.get(position).getRequired() == 1) {
                    viewHolderSelectable.inputLayout.setHint(joinArrayList.get(position).getTitle()+"*");
                } else {
                    viewHolderSelectable.inputLayout.setHint(joinArrayList.get(position).getTitle());
                }

                // Single choice stores the selected option id as a string. A value that does not
                // parse as an integer leaves id at 0. The text is cleared first and only set when
                // an option id matches.
                viewHolderSelectable.editText.setText("");
                int id= 0;
                try{
                    id = Integer.valueOf(joinArrayList.get(position).getValue());
                }catch(Exception e){}
                // Example: a value of "7" with options whose ids are 3 and 7 shows the label of
                // option 7. If no id matches, the text stays empty. If two options shared an id,
                // the later option's label would be shown.
                for(JoinOption joinOption : joinArrayList.get(position).getJoinOptions()) {
                    if(joinOption.getId() == id) {
                        viewHolderSelectable.editText.setText(joinOption.getValue());
                    }
                }

                // A new builder and label list are made on each bind, so the dialog reflects this
                // row's current options. Its listeners use the position captured at bind time.
                final AlertDialog.Builder adb = new AlertDialog.Builder(mContext);
                ArrayList<String> arrayList = new ArrayList<>();
                for(JoinOption joinOption : joinArrayList.get(position).getJoinOptions()) {
                    arrayList.add(joinOption.getValue());
                }
                // The dialog opens with the first option checked each time, whatever the stored
                // value is.
                adb.setSingleChoiceItems(arrayList.toArray(new CharSequence[arrayList.size()]), 0, null);
                adb.setNegativeButton("Cancel", null);
                adb.setPositiveButton("Select", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AlertDialog alertDialog = (AlertDialog) dialogInterface;
                        // The checked position indexes both the label list and getJoinOptions.
                        // These line up because the labels were copied from the options in order.
                        // For example, picking the second of options with ids 3 and 7 stores "7".
                        int pos = alertDialog.getListView().getCheckedItemPosition();
                        String arrayValue = arrayList.get(pos);
                        viewHolderSelectable.editText.setText(arrayValue);

                        int id = joinArrayList.get(position).getJoinOptions().get(pos).getId();
                        joinArrayList.get(position).setValue(String.valueOf(id));

                    }
                });
                adb.setTitle(joinArrayList.get(position).getTitle());
                // Reset before locking, because a recycled holder may carry a previous row's
                // disabled state. A disabled field gets neither the focus nor the click below, so
                // a locked row cannot open the dialog.
                viewHolderSelectable.editText.setEnabled(true);
                viewHolderSelectable.editText.setFocusableInTouchMode(true);
                if(type==1 && joinArrayList.get(position).getAt_join()==2) {
                    viewHolderSelectable.editText.setEnabled(false);
                    viewHolderSelectable.editText.setFocusable(false);
                }
                if(type==2 && joinArrayList.get(position).getAt_edit_profile()==2) {
                    viewHolderSelectable.editText.setEnabled(false);
                    viewHolderSelectable.editText.setFocusable(false);
                }
                // Both listeners are needed because a field that is focusable in touch mode takes
                // focus on the first tap instead of firing a click. The focus listener opens the
                // dialog on that tap, and the click listener on later taps while the field keeps
                // focus.
                viewHolderSelectable.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        if(b) {
                            adb.show();
                        }
                    }
                });
                viewHolderSelectable.editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        adb.show();
                    }
                });
                break;
            case 3:
                ViewHolderCheckbox viewHolderCheckbox = (ViewHolderCheckbox) holder;
                // Set before setChecked, which fires onCheckedChanged when the state actually
                // changes and then writes "1" or "0" into the Join at the listener's position.
                viewHolderCheckbox.myCustomCheckBoxListener.updatePosition(holder.getAdapterPosition());

                viewHolderCheckbox.checkBox.setText(joinArrayList.get(position).getTitle());
                // Only "1" checks the box. "0" and any other value, such as the empty value of a
                // fresh form, leave it unchecked.
                if(joinArrayList.get(position).getValue().equals("0")) {
                    viewHolderCheckbox.checkBox.setChecked(false);
                } else if (joinArrayList.get(position).getValue().equals("1")) {
                    viewHolderCheckbox.checkBox.setChecked(true);
                } else {
                    // If the recycled box was checked, this change fires the listener and the
                    // value, even an empty one, is stored as "0". A box that is already unchecked
                    // fires nothing, so the value stays as it was.
                    viewHolderCheckbox.checkBox.setChecked(false);
                }
                break;
            case 4:
                ViewHolderPhoto viewHolderPhoto = (ViewHolderPhoto) holder;
                // A bitmap already held in the Join takes priority over the stored value.
                // Otherwise a non-empty value is loaded by Picasso as an image address, and an
                // empty value shows the default avatar in place of a recycled row's photo.
                if(joinArrayList.get(position).getBitmap() == null) {
                    if(!joinArrayList.get(position).getValue().equals("")) {
                        Picasso.get().load(joinArrayList.get(position).getValue()).into(viewHolderPhoto.circleImageView);
                    } else {
                        Picasso.get().cancelRequest(viewHolderPhoto.circleImageView);
                        viewHolderPhoto.circleImageView.setImageResource(R.mipmap.ic_flat_avatar);
                    }
                } else {
                    viewHolderPhoto.circleImageView.setImageBitmap(joinArrayList.get(position).getBitmap());
                }
                // Click handlers are replaced on every bind so they refer to this row's Join, not
                // a recycled row's.
                viewHolderPhoto.bind(joinArrayList.get(position), listener);
                break;
            case 5:
                ViewHolderUrl viewHolderUrl = (ViewHolderUrl) holder;
                // Same order as the text row, position before setText, and the same hint rules by
                // ref and required flag.
                viewHolderUrl.myCustomEditTextListener.updatePosition(holder.getAdapterPosition());
                if(joinArrayList.get(position).getRequired() == 1) {
                    switch(joinArrayList.get(position).getRef()) {
                        case "facebook":
                            viewHolderUrl.inputLayout.setHint(mContext.getResources().getString(R.string.facebook_hint)+"*");
                            break;
                        case "instagram":
                            viewHolderUrl.inputLayout.setHint(mContext.getResources().getString(R.string.instagram_hint)+"*");
                            break;
                        case "linkedin":
                            viewHolderUrl.inputLayout.setHint(mContext.getResources().getString(R.string.linkedin_hint)+"*");
                            break;
                        case "twitter":
                            viewHolderUrl.inputLayout.setHint(mContext.getResources().getString(R.string.twitter_hint)+"*");
                            break;
                        case "youtube":
                            viewHolderUrl.inputLayout.setHint(mContext.getResources().getString(R.string.youtube_hint)+"*");
                            break;
                        case "behance":
                            viewHolderUrl.inputLayout.setHint(mContext.getResources().getString(R.string.behance_hint)+"*");
                            break;
                        case "soundcloud":
                            viewHolderUrl.inputLayout.setHint(mContext.getResources().getString(R.string.soundcloud_hint)+"*");
                            break;
                        default:
                            viewHolderUrl.inputLayout.setHint(joinArrayList.get(position).getTitle()+"*");
                            break;
                    }
                } else {
                    switch(joinArrayList.get(position).getRef()) {
                        case "facebook":
                            viewHolderUrl.inputLayout.setHint(mContext.getResources().getString(R.string.facebook_hint));
                            break;
                        case "instagram":
                            viewHolderUrl.inputLayout.setHint(mContext.getResources().getString(R.string.instagram_hint));
                            break;
                        case "linkedin":
                            viewHolderUrl.inputLayout.setHint(mContext.getResources().getString(R.string.linkedin_hint));
                            break;
                        case "twitter":
                            viewHolderUrl.inputLayout.setHint(mContext.getResources().getString(R.string.twitter_hint));
                            break;
                        case "youtube":
                            viewHolderUrl.inputLayout.setHint(mContext.getResources().getString(R.string.youtube_hint));
                            break;
                        case "behance":
                            viewHolderUrl.inputLayout.setHint(mContext.getResources().getString(R.string.behance_hint));
                            break;
                        case "soundcloud":
                            viewHolderUrl.inputLayout.setHint(mContext.getResources().getString(R.string.soundcloud_hint));
                            break;
                        default:
                            viewHolderUrl.inputLayout.setHint(joinArrayList.get(position).getTitle());
                            break;
                    }
                }
                viewHolderUrl.editText.setText(joinArrayList.get(position).getValue());
                break;
            case 6:
                // The Join value here is a comma-separated list of option ids with no spaces, for
                // example "3,9".
                ViewHolderSelectable viewHolderSelectable1 = (ViewHolderSelectable) holder;
                if(joinArrayList.get(position).getRequired() == 1) {
                    viewHolderSelectable1.inputLayout.setHint(joinArrayList.get(position).getTitle()+"*");
                } else {
                    viewHolderSelectable1.inputLayout.setHint(joinArrayList.get(position).getTitle());
                }

                ArrayList<String> arrayList1 = new ArrayList<>();
                // Labels are collected in the stored id order. With options 3:A, 7:B and 9:C, a
                // value of "9,3" shows "C, A". Ids with no matching option are dropped. An empty
                // value splits to one empty string that matches no id, so the text is empty.
                for(String value : joinArrayList.get(position).getValue().split(",")) {
                    for(JoinOption joinOption : joinArrayList.get(position).getJoinOptions()) {
                        if(String.valueOf(joinOption.getId()).equals(value)) {
                            arrayList1.add(joinOption.getValue());
                        }
                    }
                }
                viewHolderSelectable1.editText.setText(TextUtils.join(", ", arrayList1));

                final AlertDialog.Builder adb1 = new AlertDialog.Builder(mContext);
                ArrayList<String> arrayList2 = new ArrayList<>();
                for(JoinOption joinOption : joinArrayList.get(position).getJoinOptions()) {
                    arrayList2.add(joinOption.getValue());
                }
                CharSequence[] items = arrayList2.toArray(new CharSequence[arrayList2.size()]);
                // Each entry starts checked if its option id appears in the stored value, giving
                // [true, false, true] for "3,9" over ids 3, 7 and 9. The same array is given to
                // the builder and updated by the click listener, which is how the Select button
                // learns the final choices.
                final boolean[] items_bool = new boolean[arrayList2.size()];
                for(int i = 0; i < items_bool.length; i++) {
                    items_bool[i] = (Arrays.asList(JoinAdapter.joinArrayList.get(position).getValue().split(",")).contains(String.valueOf(JoinAdapter.joinArrayList.get(position).getJoinOptions().get(i).getId())));
                }
                adb1.setMultiChoiceItems(items, items_bool, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                        items_bool[i] = b;
                    }
                });
                adb1.setNegativeButton("Cancel", null);
                adb1.setPositiveButton("Select", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ArrayList<String> arrayListId = new ArrayList<>();
                        ArrayList<String> arrayListValue = new ArrayList<>();
                        // Saved ids follow option order, not the earlier stored order, so "9,3"
                        // becomes "3,9" after Select. Labels are joined with ", " but ids with a
                        // bare comma, matching the format parsed above. Choosing nothing stores an
                        // empty string.
                        for(int j = 0; j < items_bool.length; j++) {
                            if(items_bool[j]) {
                                arrayListValue.add(arrayList2.get(j));
                                arrayListId.add(String.valueOf(JoinAdapter.joinArrayList.get(position).getJoinOptions().get(j).getId()));
                            }
                        }
                        viewHolderSelectable1.editText.setText(TextUtils.join(", ", arrayListValue));
                        JoinAdapter.joinArrayList.get(position).setValue(TextUtils.join(",", arrayListId));
                    }
                });
                adb1.setTitle(joinArrayList.get(position).getTitle());
                // Same reset-then-lock rule and focus and click pairing as the single-choice row.
                viewHolderSelectable1.editText.setEnabled(true);
                viewHolderSelectable1.editText.setFocusableInTouchMode(true);
                if(type==1 && joinArrayList.get(position).getAt_join()==2) {
                    viewHolderSelectable1.editText.setEnabled(false);
                    viewHolderSelectable1.editText.setFocusable(false);
                }
                if(type==2 && joinArrayList.get(position).getAt_edit_profile()==2) {
                    viewHolderSelectable1.editText.setEnabled(false);
                    viewHolderSelectable1.editText.setFocusable(false);
                }
                viewHolderSelectable1.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        if(b) {
                            adb1.show();
                        }
                    }
                });
                viewHolderSelectable1.editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        adb1.show();
                    }
                });
                break;
            case 20:
                ViewHolderButton viewHolderButton = (ViewHolderButton) holder;
                // The whole list is passed, so the listener receives every row's current value
                // when the button is pressed.
                viewHolderButton.bind(joinArrayList, listener);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Counts rows in the static list, so it reflects whichever list the latest constructor
        // set.
        return joinArrayList.size();
    }


    public static void clickButtonSave() {

    }

    /**
     * The watcher is attached once here; later binds only change the position it holds.
     */
    class ViewHolderText extends RecyclerView.ViewHolder {
        public TextInputEditText editText;
        public TextInputLayout inputLayout;
        public MyCustomEditTextListener myCustomEditTextListener;

        public ViewHolderText(@NonNull View itemView, MyCustomEditTextListener myCustomEditTextListener) {
            super(itemView);
            editText = itemView.findViewById(R.id.dynamic_join_text);
            inputLayout = itemView.findViewById(R.id.dynamic_join_text_input);
            this.myCustomEditTextListener = myCustomEditTextListener;
            editText.addTextChangedListener(myCustomEditTextListener);
        }
    }

    /**
     * Same pattern as the text holder, over the text-area layout's ids.
     */
    class ViewHolderTextArea extends RecyclerView.ViewHolder {
        public TextInputEditText editText;
        public TextInputLayout inputLayout;
        public MyCustomEditTextListener myCustomEditTextListener;

        public ViewHolderTextArea(@NonNull View itemView, MyCustomEditTextListener myCustomEditTextListener) {
            super(itemView);
            editText = itemView.findViewById(R.id.dynamic_join_text_area);
            inputLayout = itemView.findViewById(R.id.dynamic_join_text_area_input);
            this.myCustomEditTextListener = myCustomEditTextListener;
            editText.addTextChangedListener(myCustomEditTextListener);
        }
    }

    /**
     * No listener is attached here. onBindViewHolder sets the focus and click listeners on each
     * bind, because they depend on that row's options.
     */
    class ViewHolderSelectable extends RecyclerView.ViewHolder {
        public TextInputEditText editText;
        public TextInputLayout inputLayout;

        public ViewHolderSelectable(@NonNull View itemView) {
            super(itemView);
            editText = itemView.findViewById(R.id.dynamic_join_selectable);
            inputLayout = itemView.findViewById(R.id.dynamic_join_selectable_input);
        }
    }

    /**
     * The change listener is attached once. Because setChecked in onBindViewHolder triggers it,
     * its position must be set before that call.
     */
    class ViewHolderCheckbox extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public MyCustomCheckBoxListener myCustomCheckBoxListener;

        public ViewHolderCheckbox(@NonNull View itemView, MyCustomCheckBoxListener myCustomCheckBoxListener) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.dynamic_join_checkbox);
            this.myCustomCheckBoxListener = myCustomCheckBoxListener;
            checkBox.setOnCheckedChangeListener(myCustomCheckBoxListener);
        }
    }

    class ViewHolderPhoto extends RecyclerView.ViewHolder {
        public CircleImageView circleImageView;
        public ImageView rotate;

        public ViewHolderPhoto(@NonNull View itemView) {
            super(itemView);
            circleImageView = itemView.findViewById(R.id.dynamic_join_photo);
            rotate = itemView.findViewById(R.id.dynamic_join_rotate_img);
        }

        public void bind(final Join join, final OnItemClickListener listener) {
            circleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(join, rotate);
                }
            });
            // Hidden on every bind, so a recycled holder does not show a rotate control left
            // visible by another row. The listener gets this view on a photo tap.
            rotate.setVisibility(View.GONE);
            rotate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rotation receives the image view itself rather than the Join.
                    listener.onItemRotate(circleImageView);
                }
            });
        }
    }

    /**
     * Same layout and ids as the text holder, with its own watcher instance.
     */
    class ViewHolderUrl extends RecyclerView.ViewHolder {
        public TextInputEditText editText;
        public TextInputLayout inputLayout;
        public MyCustomEditTextListener myCustomEditTextListener;

        public ViewHolderUrl(@NonNull View itemView, MyCustomEditTextListener myCustomEditTextListener) {
            super(itemView);
            editText = itemView.findViewById(R.id.dynamic_join_text);
            inputLayout = itemView.findViewById(R.id.dynamic_join_text_input);
            this.myCustomEditTextListener = myCustomEditTextListener;
            editText.addTextChangedListener(myCustomEditTextListener);
        }
    }

    /**
     * An inner class, so bind can read the adapter's mContext for the button color.
     */
    class ViewHolderButton extends RecyclerView.ViewHolder {
        public Button button;

        public ViewHolderButton(@NonNull View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.dynamic_join_button);
        }

        /**
         * onBindViewHolder passes the static list itself, so on a press the listener sees the
         * values entered up to that moment.
         */
        public void bind(final ArrayList<Join> joinArrayList, final OnItemClickListener listener) {
            // The button background takes the color stored in PreferencesNorralix for the current
            // context.
            button.setBackgroundColor(PreferencesNorralix.getColor(mContext));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onButtonClick(joinArrayList);
                }
            });
        }
    }

    /**
     * One instance per checkbox holder. onBindViewHolder sets its position before changing the box
     * state.
     */
    private class MyCustomCheckBoxListener implements CompoundButton.OnCheckedChangeListener {

        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Stores "1" for checked and "0" for unchecked, the two values the bind step reads
            // back.
            if(b) {
                joinArrayList.get(position).setValue("1");
            } else {
                joinArrayList.get(position).setValue("0");
            }
        }
    }

    /**
     * One instance per text, text-area or url holder. Every edit, including the setText done while
     * binding, rewrites the Join value at the held position.
     */
    private class MyCustomEditTextListener implements TextWatcher {

        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The whole text is stored, not just the changed range, so the value always equals
            // what the field shows.
            joinArrayList.get(position).setValue(charSequence.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Implemented by the caller. onButtonClick gets the full list from the button row, onItemClick
     * gets the photo row's Join and its rotate view, and onItemRotate gets the photo image view.
     */
    public interface OnItemClickListener {
        void onButtonClick(ArrayList<Join> joinArrayList);
        void onItemClick(Join join, ImageView rotate);
        void onItemRotate(CircleImageView circleImageView);
    }

}
