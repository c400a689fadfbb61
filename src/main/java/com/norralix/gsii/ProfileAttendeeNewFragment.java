/*
 * Shows one attendee's profile. The attendee id comes from the fragment arguments, and the
 * attendee is read from the local EventDatabase through the DAO when the view is built. The event
 * color from PreferencesNorralix tints the views, and the action buttons are hidden for the user's
 * own profile, for VIP attendees, when networking is off, or when a permission is missing. Two
 * AsyncTasks then fill the profile field rows and the suggested-attendees strip. Favorite, note
 * and interaction changes are POSTed through the Volley queue; favorite and note replies update
 * the database and the icons.
 */
package com.norralix.gsii;

import android.animation.Animator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norralix.gsii.CustomView.RoundedBitmap;
import com.norralix.gsii.DynamicJoin.Join;
import com.norralix.gsii.DynamicJoin.JoinDAOImplem;
import com.norralix.gsii.DynamicJoin.JoinMain;
import com.norralix.gsii.MeetingSlots.SendMeetingSlotsActivity;
import com.norralix.gsii.Meetings.SendMeetingActivity;
import com.norralix.gsii.adapter.SuggestedAttendeesAdapter;
import com.norralix.gsii.api.AccesPageAPI;
import com.norralix.gsii.api.PreferencesApp;
import com.norralix.gsii.api.PreferencesNorralix;
import com.norralix.gsii.dao.AttendeeDAOImplem;
import com.norralix.gsii.dao.DAOFactory;
import com.norralix.gsii.model.Attendee;
import com.norralix.gsii.singleton.VolleySingleton;
import com.norralix.gsii.sqlite.EventDatabase;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each request body reads shared fields (attendee, opcionFav, interaction, detailNote) only when
 * Volley calls getParams, so a field has to hold the wanted value until the request is sent.
 */
public class ProfileAttendeeNewFragment extends Fragment {

    private EventDatabase eventDatabase;
    /**
     * Loaded once in onCreateView and read by every listener and request. Only its favorite flag
     * changes afterwards, in parseChangeFav; a saved note goes to the database and not to this
     * object.
     */
    private Attendee attendee;
    private AttendeeDAOImplem attendeeDAOImplem;
    private DAOFactory daoFactory;
    private JoinDAOImplem joinDAOImplem;
    /**
     * Set by the favorite click just before changeFav. It is read again when getParams builds the
     * body and when parseChangeFav picks which state to store, so both use the value current at
     * that moment.
     */
    private String opcionFav;
    /**
     * Text sent by addInteraccion. onResume sets it to "attendee", and link, web and mail clicks
     * set it to their type right before each call.
     */
    private String interaction = "";
    /**
     * The EditText of the most recently opened note dialog. It stays null until the note button is
     * first tapped, and each new dialog replaces it; changenote and parseChangeNote read it.
     */
    private EditText detailNote;

    private RecyclerView recyclerSuggested;
    private ImageView picUser, favoriteBtn, noteBtn, chatBtn, topBackground, backBtn, colorRole;
    private TextView name, position, description, titleDesc, titleRecy;
    private Button meetingBtn;
    private LinearLayout layoutJoins;

    private SuggestedAttendeesAdapter suggestedAttAdapter;
    private ArrayList<Join> iconsArrayList;
    private boolean isResumed = false;

    /**
     * Static, so one flag is shared by every instance in the process. onResume sends the
     * profile-view interaction only while the flag is false and then sets it to true.
     */
    public static boolean interacted;


    private Animator currentAnimator;

    // The system "short" animation time duration, in milliseconds.
    private int shortAnimationDuration;

    // Id of the attendee shown in this profile.
    private int idAttendee;

    /**
     * Stores the id under "idAttendee", the key onCreate reads back. Use this factory rather than
     * the constructor, or onCreate finds no arguments.
     */
    public static ProfileAttendeeNewFragment newInstance(int idAttendee) {
        ProfileAttendeeNewFragment fragment = new ProfileAttendeeNewFragment();
        Bundle args = new Bundle();
        args.putInt("idAttendee", idAttendee);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("HEEEEY", "onCreate: ");

        // Without arguments idAttendee stays 0, and selectAttendee is then asked for id 0.
        if (getArguments() != null) {
            idAttendee = getArguments().getInt("idAttendee", 0);
        }

        // Drawables loaded from the same resource share one constant state unless mutate() is
        // called. Setting the 2px stroke here in the event color therefore reaches the profile
        // boxes that use this background, even though the drawable is not assigned to any view.
        GradientDrawable gd = (GradientDrawable) getResources().getDrawable(R.drawable.background_profile_box);
        gd.setStroke(2, PreferencesNorralix.getColor(getContext()));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista = inflater.inflate(R.layout.layout_new_profile, container, false);
        Log.e("kekitooo", "onCreateView: ");

        recyclerSuggested = vista.findViewById(R.id.recycler_suggested);
        picUser = vista.findViewById(R.id.ic_img_profile);
        favoriteBtn = vista.findViewById(R.id.ic_fav_profile);
        chatBtn = vista.findViewById(R.id.ic_chat_profile);
        noteBtn = vista.findViewById(R.id.ic_note_profile);
        name = vista.findViewById(R.id.name_profile);
        position = vista.findViewById(R.id.position_profile);
        description = vista.findViewById(R.id.description_profile);
        titleDesc = vista.findViewById(R.id.title_description_profile);
        titleRecy = vista.findViewById(R.id.title_recycler_profile);
        meetingBtn = vista.findViewById(R.id.reunion_btn_profile);
        topBackground = vista.findViewById(R.id.top_blue_background_profile);
        backBtn = vista.findViewById(R.id.ic_back_profile);
        colorRole = vista.findViewById(R.id.color_role_profile);


        // Read from the platform's short animation duration.
        shortAnimationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);

        layoutJoins = vista.findViewById(R.id.layout_joins_profile);


        //creo base de datos

        eventDatabase = EventDatabase.getInstance(getContext());

        daoFactory = new DAOFactory();

        attendeeDAOImplem = daoFactory.createAttendeeDAO();

        Log.e("ideatt", "onCreateView: " + idAttendee);
        // Runs on the main thread. The code below dereferences attendee with no null check, so
        // selectAttendee has to return an object for idAttendee.
        attendee = attendeeDAOImplem.selectAttendee(eventDatabase, idAttendee);

        joinDAOImplem = daoFactory.createJoinDAOImplem();

        // Back finishes the whole host activity rather than popping this fragment.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Exhibitors and sponsors get a white rectangle framed by a 3px event-color stroke behind
        // their picture. Everyone else gets the circle drawable, tinted with SRC_ATOP, which
        // recolors its opaque pixels but keeps the round shape. This pairs with the image loading
        // below, where only plain attendees are cropped round.
        if (attendee.getExhibitor() == 1 || attendee.getSponsor() == 1) {

            GradientDrawable myDrawable = new GradientDrawable();
            myDrawable.setColor(getResources().getColor(R.color.white));
            myDrawable.setStroke(3, PreferencesNorralix.getColor(getContext()));
            picUser.setBackground(myDrawable);

        } else {
            Drawable drawableUser = getResources().getDrawable(R.drawable.circle_rounded_background);
            drawableUser.setColorFilter(new PorterDuffColorFilter(PreferencesNorralix.getColor(getContext()), PorterDuff.Mode.SRC_ATOP));
            picUser.setBackground(drawableUser);
        }
        // The main join holds the attendee's role: its value is the text and its color tints the
        // chip. When it is null, position and colorRole keep their layout defaults.
        JoinMain mainJ = attendee.getMain(getActivity());
        if (mainJ != null) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot read, for
            // example "#12". The empty catch then leaves colorRole without this background, while
            // the visibility step below still runs.
            if (!mainJ.getColor().equals("")) {
                try {
                    GradientDrawable shape =  new GradientDrawable();
                    shape.setColor(Color.parseColor(mainJ.getColor()));
                    // Corner radius is in pixels, so the same 7 looks smaller on denser screens.
                    shape.setCornerRadius(7);
                    colorRole.setBackgroundDrawable(shape);
                } catch (Exception e) {

                }
            } else {
                try {
                    GradientDrawable shape =  new GradientDrawable();
                    shape.setColor(PreferencesNorralix.getColor(getContext()));
                    shape.setCornerRadius(7);
                    colorRole.setBackgroundDrawable(shape);
                } catch (Exception e) {

                }
            }
            // An empty role value hides both the role text and its color chip, so no chip appears
            // without a label.
            if (mainJ.getValue().isEmpty()) {
                    position.setVisibility(View.GONE);
                    colorRole.setVisibility(View.GONE);
            } else {
                position.setVisibility(View.VISIBLE);
                colorRole.setVisibility(View.VISIBLE);
                position.setText(mainJ.getValue());
            }
        }

        topBackground.setBackgroundColor(PreferencesNorralix.getColor(getContext()));

        // Each part is trimmed before the two are joined with one space. For example, " Ana " and
        // "Ruiz " give "Ana Ruiz".
        name.setText(attendee.getName(getContext()).trim() + " " + attendee.getLastName(getContext()).trim());

        // An empty description hides the section title as well, so no heading appears over empty
        // space.
        if (attendee.getDescription(getContext()).equals("")) {

            description.setVisibility(View.GONE);
            titleDesc.setVisibility(View.GONE);

        } else {
            titleDesc.setTextColor(PreferencesNorralix.getColor(getContext()));

            description.setVisibility(View.VISIBLE);
            titleDesc.setVisibility(View.VISIBLE);

            description.setText(attendee.getDescription(getContext()));

        }



        // A null and an empty image URL both fall back to the flat avatar.
        if (attendee.getImg(getContext()) != null) {
            if (!attendee.getImg(getContext()).equals("")) {

                // Only attendees who are neither sponsor nor exhibitor get the RoundedBitmap crop.
                // Logos load uncropped onto the white frame set above.
                if (attendee.getSponsor() == 0 && attendee.getExhibitor() == 0)  {
                    Picasso.get().load(attendee.getImg(getContext())).transform(new RoundedBitmap.BitmapTransform()).into(picUser);
                } else {
                    Picasso.get().load(attendee.getImg(getContext())).into(picUser);
                }
            } else {
                picUser.setImageDrawable(getResources().getDrawable(R.mipmap.ic_flat_avatar));
            }
        } else {
            picUser.setImageDrawable(getResources().getDrawable(R.mipmap.ic_flat_avatar));
        }



        // Integer.valueOf parses the stored user id string and throws NumberFormatException if it
        // is not numeric. On the user's own profile all four action views are hidden, and the else
        // branch, which attaches every click listener, is skipped.
        if (attendee.getId() == Integer.valueOf(PreferencesNorralix.getId(getContext()))) {

            favoriteBtn.setVisibility(View.GONE);
            chatBtn.setVisibility(View.GONE);
            noteBtn.setVisibility(View.GONE);
            meetingBtn.setVisibility(View.GONE);

        } else {

            chatBtn.setColorFilter(PreferencesNorralix.getColor(getContext()));

            // Only a favorite value of 1 shows the filled star; any other value shows the empty
            // star. Both are tinted with the event color.
            int favorite = attendee.getFavorite();
            if (favorite == 1) {

                favoriteBtn.setImageResource(R.drawable.ic_star_new);
                favoriteBtn.setColorFilter(PreferencesNorralix.getColor(getContext()));


            } else {
                favoriteBtn.setImageResource(R.drawable.ic_star_new_empty);
                favoriteBtn.setColorFilter(PreferencesNorralix.getColor(getContext()));
            }

            //chequeo si tiene nota
            if (attendee.getNote().equals("")) {
                noteBtn.setImageResource(R.drawable.ic_note_filled);
                noteBtn.setColorFilter(getResources().getColor(R.color.gris_inputs_focus));
            } else {
                noteBtn.setImageResource(R.drawable.ic_note_filled);
                noteBtn.setColorFilter(PreferencesNorralix.getColor(getContext()));
            }

            // VIP hides chat here. The meeting button is hidden for VIPs further down, after the
            // permission checks that can set it visible.
            if (attendee.getVip() == 1) {
                chatBtn.setVisibility(View.GONE);
            }

            meetingBtn.getBackground().setColorFilter(PreferencesNorralix.getColor(getContext()), PorterDuff.Mode.SRC_ATOP);

            // Mostrar el boton de reunion si alguna de las dos opciones esta activada

            if (!PreferencesNorralix.getPermsMeetings(getContext()) && !PreferencesNorralix.getPermsMeetingSlots(getContext())) {
                meetingBtn.setVisibility(View.GONE);
            }

            // When both permissions are on, the slots block below runs second and replaces this
            // listener, so the button opens SendMeetingSlotsActivity.
            if (PreferencesNorralix.getPermsMeetings(getContext()) && !String.valueOf(attendee.getId()).equals(PreferencesNorralix.getId(getContext()))) {
                meetingBtn.setVisibility(View.VISIBLE);
                meetingBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both meeting buttons record an access through AccesPageAPI with the same
                        // code before leaving the screen.
                        new AccesPageAPI(getContext(), 37).addInteraction();
                        Intent intent = new Intent(getContext(), SendMeetingActivity.class);

                        // The target activity receives the attendee id as an int extra under
                        // "user".
                        intent.putExtra("user", attendee.getId());
                        startActivity(intent);
                    }
                });
            }

            if (PreferencesNorralix.getPermsMeetingSlots(getContext()) && !String.valueOf(attendee.getId()).equals(PreferencesNorralix.getId(getContext()))) {
                meetingBtn.setVisibility(View.VISIBLE);
                meetingBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AccesPageAPI(getContext(), 37).addInteraction();
                        Intent intent = new Intent(getContext(), SendMeetingSlotsActivity.class);

                        intent.putExtra("user", attendee.getId());
                        startActivity(intent);
                    }
                });

            }

            // This must stay after both permission blocks, since either of them sets the button
            // visible.
            if (attendee.getVip() == 1)
                meetingBtn.setVisibility(View.GONE);

            // putSerializable compiles only because Attendee is Serializable. The chat screen
            // receives the whole object along with the id, name and image, plus a "detail" marker
            // string.
            chatBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent chatSoloCon = new Intent(getContext(), MessageActivity.class);
                    Bundle bundleChat = new Bundle();
                    bundleChat.putInt("idUser", attendee.getId());
                    bundleChat.putString("name", attendee.getName(getContext()));
                    bundleChat.putString("urlImage", attendee.getImg(getContext()));
                    bundleChat.putSerializable("attendee", attendee);
                    bundleChat.putString("detail", "detailActivity");
                    chatSoloCon.putExtras(bundleChat);
                    startActivity(chatSoloCon);

                }
            });

            noteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Re-reads the attendee from the database instead of using the field, because
                    // parseChangeNote stores a saved note only in the database. Reopening the
                    // dialog therefore shows the latest saved note. An id of 0 is taken as "no
                    // row", which leaves the field empty.
                    Attendee att = attendeeDAOImplem.selectAttendee(eventDatabase, idAttendee);
                    Log.e("atteee", "onClick: " + att.getId() + " " + att.getNote());
                    String noteText = "";
                    if (att.getId() != 0) {
                        noteText = att.getNote();
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(getResources().getString(R.string.lead_add_note_title));


                    // Inflating with a null parent ignores the root's layout_ attributes; the
                    // dialog supplies the container.
                    LayoutInflater inflater = getLayoutInflater();
                    View vistaTemp = inflater.inflate(R.layout.custom_alert_dialog, null);

                    builder.setView(vistaTemp);

                    // Kept in the field so changenote and parseChangeNote can read this dialog's
                    // text after the button handler returns.
                    detailNote = vistaTemp.findViewById(R.id.custom_dialog_note_et);
                    detailNote.setText(noteText);
                    // Puts the cursor after the existing note so the user continues typing at its
                    // end.
                    detailNote.setSelection(detailNote.getText().length());

                    // A new shape for each dialog, so the rounded border in the event color is not
                    // shared with other views.
                    GradientDrawable shape = new GradientDrawable();
                    shape.setCornerRadius(3);
                    shape.setStroke(2, PreferencesNorralix.getColor(getContext()));
                    shape.setColor(getResources().getColor(R.color.white));

                    detailNote.setBackground(shape);


                    // There is no local check, so saving empty text sends an empty note, and the
                    // icon turns grey on success.
                    builder.setPositiveButton(getResources().getString(R.string.save_note), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // changenote() reads detailNote itself when the request is built.
                            changenote();

                        }
                    });
                    builder.setNegativeButton(getResources().getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.cancel();

                        }
                    });
                    builder.show();
                }
            });

            favoriteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The action comes from the in-memory favorite flag, which changes only once
                    // the server confirms. Two taps before the reply therefore both send the same
                    // action.
                    if (attendee.getFavorite() == 1) {

                        opcionFav = "favorite_unset";
                        changeFav();

                    } else {

                        opcionFav = "favorite_set";
                        changeFav();

                    }

                    // Runs right after the request is queued, before the server replies. The
                    // favorites list adapter is refreshed only when that fragment's list exists.
                    if (MapFavoritesFragment.myFavorites != null) {

                        MapFavoritesFragment.attendeeAdapter.notifyDataSetChanged();

                    }

                }
            });
        }

        // Applies to every profile. Without message permission chat stays hidden even where the
        // branch above made it visible.
        if (!PreferencesNorralix.getPermsMessages(getActivity())) {
            chatBtn.setVisibility(View.GONE);
        }

        // Comes after all the earlier visibility choices, so networking state 2 on the attendee or
        // on the event hides chat and meeting regardless of permissions.
        if (attendee.getNetworking() == 2 || (PreferencesNorralix.getNetworkingActivated(getContext()) == 2)) {
            chatBtn.setVisibility(View.GONE);
            meetingBtn.setVisibility(View.GONE);
        }

        // Both tasks use execute(), which runs AsyncTasks one after another on the default serial
        // executor. LoadData's background work therefore finishes before SuggestedProfiles'
        // starts.
        new LoadData().execute();
        new SuggestedProfiles().execute();

        return vista;
    }

    /**
     * getUserVisibleHint is true unless a pager has set it otherwise. Because of the static flag,
     * only the first visible resume in the process sends the "attendee" interaction and sets the
     * title.
     */
    public void onResume(){
        super.onResume();
        Log.e("kekitooo", "onResume: ");

        if(getUserVisibleHint() && interacted == false){
            interaction = "attendee";
            // The title shows the first name only, not the joined full name used in the header.
            getActivity().setTitle(attendee.getName(getActivity()));

            addInteraccion();
            interacted = true;
        }
    }



    /**
     * Reads the attendee's profile joins off the main thread. On the main thread it inflates one
     * row per join into layoutJoins, binding an icon and a click action by the join's ref.
     */
    private class LoadData extends AsyncTask<String, String, ArrayList<Join>> {

        @Override
        protected ArrayList<Join> doInBackground(String... strings) {
            Log.e("kekitoooloaddata", "doInBackground: " );

            // This runs on a worker thread and fills a list of its own, so a view recreated
            // meanwhile, or another task, never touches the list that reaches onPostExecute.
            ArrayList<Join> joins = new ArrayList<>();
            if (attendee != null) {
                joins.addAll(attendee.getAtProfile(getContext()));
            }

            return joins;
        }

        @Override
        protected void onPostExecute(ArrayList<Join> joinsArrayList) {
            super.onPostExecute(joinsArrayList);


                    // No joins hides both the section title and the row container.
                    if (!joinsArrayList.isEmpty()) {

                        titleRecy.setVisibility(View.VISIBLE);

                        titleRecy.setTextColor(PreferencesNorralix.getColor(getContext()));


                        layoutJoins.setVisibility(View.VISIBLE);

                        // Counts the rows built so far, so the row with i equal to size-1 is
                        // recognized as the last.
                        int i = 0;
                        for (final Join join : joinsArrayList) {

                            // Inflated with a null parent, so the row root's layout_ attributes
                            // are dropped and addView gives it the container's default layout
                            // params.
                            View vistaRec = LayoutInflater.from(getContext()).inflate(R.layout.item_recycler_join_text_view, null);

                            vistaRec.setClickable(true);

                            TextView joinTextTitle, joinTextFill;
                            ImageView joinImageMedia;
                            View separator;
                            ConstraintLayout joinItem;

                            joinTextTitle = vistaRec.findViewById(R.id.join_text_title);
                            joinTextFill = vistaRec.findViewById(R.id.join_text_fill);
                            separator = vistaRec.findViewById(R.id.separatorPerfil);
                            joinItem = vistaRec.findViewById(R.id.item_join_profile);
                            joinImageMedia = vistaRec.findViewById(R.id.join_image_media);


                            // The last row hides its separator so no line is drawn under the
                            // final item.
                            if (i == joinsArrayList.size()-1) {
                                separator.setVisibility(View.INVISIBLE);
                            }
                            Log.e("joinref", "onPostExecute: " + join.getRef());
                            // A string switch throws NullPointerException on a null ref. A ref
                            // outside these cases gets no click action, and its icon is INVISIBLE,
                            // keeping its space so titles stay aligned.
                            switch (join.getRef()) {
                                case "linkedin":
                                    joinImageMedia.setVisibility(View.VISIBLE);
                                    joinImageMedia.setImageDrawable(getResources().getDrawable(R.drawable.ic_network_linkedin));
                                    // LinkedIn, web and mail attach the listener to the whole row;
                                    // the other networks attach it to the inner joinItem, so only
                                    // that area responds.
                                    vistaRec.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // LinkedIn, Facebook and YouTube open the stored value
                                            // as a full address. Twitter, Instagram, Behance and
                                            // SoundCloud append the stored handle to the site's
                                            // base address, so a handle "ana" opens that site's
                                            // base followed by "ana".
                                            openLink(attendee.getLinkedin(getActivity()), "linkedin");
                                        }
                                    });
                                    break;
                                case "twitter":
                                    joinImageMedia.setVisibility(View.VISIBLE);
                                    joinImageMedia.setImageDrawable(getResources().getDrawable(R.drawable.ic_network_twitter));
                                    joinItem.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            openLink( "https://twitter.com/" + attendee.getTwitter(getActivity()), "twitter");
                                        }
                                    });
                                    break;
                                case "instagram":
                                    joinImageMedia.setVisibility(View.VISIBLE);
                                    joinImageMedia.setImageDrawable(getResources().getDrawable(R.drawable.ic_network_instagram));
                                    joinItem.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            openLink( "https://www.instagram.com/" +attendee.getInstagram(getActivity()),"instagram");
                                        }
                                    });
                                    break;
                                case "facebook":
                                    joinImageMedia.setVisibility(View.VISIBLE);
                                    joinImageMedia.setImageDrawable(getResources().getDrawable(R.drawable.ic_network_facebook));
                                    joinItem.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            openLink( attendee.getFacebook(getActivity()), "facebook");
                                        }
                                    });
                                    break;
                                case "youtube":
                                    joinImageMedia.setVisibility(View.VISIBLE);
                                    joinImageMedia.setImageDrawable(getResources().getDrawable(R.drawable.ic_network_youtube));
                                    joinItem.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            openLink( attendee.getYoutube(getActivity()), "youtube");
                                        }
                                    });
                                    break;
                                case "web":
                                    joinImageMedia.setVisibility(View.VISIBLE);
                                    joinImageMedia.setImageDrawable(getResources().getDrawable(R.drawable.ic_info_web));
                                    // Does what openLink(url, "web") does, inline: it opens the
                                    // address and records the "web" interaction.
                                    vistaRec.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Log.e("jtag", "onClick: web");
                                            PreferencesApp.openUrl(attendee.getWeb(getActivity()), getActivity());
                                            interaction = "web";
                                            addInteraccion();
                                        }
                                    });
                                    break;
                                case "contactmail":
                                    joinImageMedia.setVisibility(View.VISIBLE);
                                    joinImageMedia.setImageDrawable(getResources().getDrawable(R.mipmap.ic_mail_detail));
                                    vistaRec.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                // The address goes both in the mailto URI and in
                                                // EXTRA_EMAIL, and a chooser lets the user pick the
                                                // mail app. A failure shows "Error", yet the
                                                // interaction below is still sent because it sits
                                                // after the try.
                                                String[] TO = {attendee.getContactmail(getActivity())};
                                                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                                        "mailto", attendee.getContactmail(getActivity()), null));

                                                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);

                                                startActivity(Intent.createChooser(emailIntent, "Send email..."));


                                            } catch (Exception e) {
                                                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                                            }
                                            interaction = "mail";
                                            addInteraccion();
                                        }
                                    });
                                    break;
                                case "behance":
                                    joinImageMedia.setVisibility(View.VISIBLE);
                                    joinImageMedia.setImageDrawable(getResources().getDrawable(R.mipmap.ic_behance_detail));
                                    joinItem.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            openLink( "https://www.behance.net/" + attendee.getBehance(getActivity()), "behance");
                                        }
                                    });
                                    break;
                                case "soundcloud":
                                    joinImageMedia.setVisibility(View.VISIBLE);
                                    joinImageMedia.setImageDrawable(getResources().getDrawable(R.mipmap.ic_soundcloud_detail));
                                    joinItem.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            openLink("https://soundcloud.com/" + attendee.getSoundCloud(getActivity()), "soundcloud");
                                        }
                                    });
                                    break;
                                default:
                                    joinImageMedia.setVisibility(View.INVISIBLE);
                                    break;
                            }
                            // The field value is set only when a non-main join with this id exists
                            // and its value is non-empty; otherwise the row keeps the layout's
                            // default text.
                            joinTextTitle.setText(join.getTitle());

                            JoinMain joinToFill = attendee.getNotMain(getActivity(), join.getId());
                            if (joinToFill != null) {
                                if (!joinToFill.getValue().isEmpty()) {
                                    joinTextFill.setText(joinToFill.getValue());
                                }
                            }

                            i++;

                            layoutJoins.addView(vistaRec);
                        }

                    } else {
                        titleRecy.setVisibility(View.GONE);
                        layoutJoins.setVisibility(View.GONE);
                    }
                    // Resumes the activity's enter transition if it was postponed. It is called in
                    // both branches, so the empty case does not leave the transition waiting.
                    ActivityCompat.startPostponedEnterTransition(getActivity());
            }
        }


    /**
     * Sends opcionFav for this attendee to the server. A reply goes to parseChangeFav; a network
     * error only shows a toast while the fragment is attached.
     */
    public void changeFav() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://events.example/api/index.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    parseChangeFav(response);
                } catch (JSONException | IOException e) {
                    // A parse failure is only logged, so the star and the stored favorite stay
                    // unchanged.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Any Volley error is reported as no connection, whatever its cause, while the
                // profile is still on screen.
                if (isAdded()) {
                    Toast.makeText(getContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("action", opcionFav);
                params.put("event", String.valueOf(PreferencesNorralix.getIdEvent(getContext())));
                params.put("id", String.valueOf(attendee.getId()));
                params.put("token", PreferencesNorralix.getToken(getContext()));
                params.put("os", "android");

                return params;
            }
        };

        VolleySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Reads the "error" code and the "error_name" message. getString throws JSONException when
     * that key is missing, so such a reply, even a successful one, ends in the catch in
     * onResponse.
     */
    public void parseChangeFav(String response) throws JSONException, IOException {

        JSONObject jsonObject = new JSONObject(response);

        int error = jsonObject.getInt("error");
        String errorMessage = jsonObject.getString("error_name");

        // On success the database is written first, then the in-memory attendee, then the icon.
        // The unset path keeps the color filter set in onCreateView, so it only swaps the image.
        if (error == 0) {
            if (opcionFav.equals("favorite_unset")) {
                attendeeDAOImplem.setFavorite(eventDatabase, attendee.getId(), 0);
                attendee.setFavorite(0);
                favoriteBtn.setImageResource(R.drawable.ic_star_new_empty);
            } else {
                attendeeDAOImplem.setFavorite(eventDatabase, attendee.getId(), 1);
                attendee.setFavorite(1);
                favoriteBtn.setImageResource(R.drawable.ic_star_new);
                favoriteBtn.setColorFilter(PreferencesNorralix.getColor(getContext()));
            }
        } else {
            if (isAdded()) {
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Saves the note typed in the current dialog. Parameters are read when Volley builds the body,
     * and the reply goes to parseChangeNote.
     */
    public void changenote() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://events.example/api/index.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    parseChangeNote(response);
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (isAdded()) {
                    Toast.makeText(getContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("action", "attendee_update_note");
                params.put("event", String.valueOf(PreferencesNorralix.getIdEvent(getContext())));
                params.put("id_user", String.valueOf(attendee.getId()));
                // Sent untrimmed, while parseChangeNote stores the trimmed text. For example, "
                // call back " goes to the server as typed and is stored locally as "call back".
                params.put("note", detailNote.getText().toString());
                params.put("token", PreferencesNorralix.getToken(getContext()));
                params.put("os", "android");


                return params;
            }
        };

        VolleySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);

    }

    /**
     * A non-zero error code changes nothing on screen or in the database.
     */
    public void parseChangeNote(String response) throws JSONException, IOException {
        JSONObject jsonObject = new JSONObject(response);

        int error = jsonObject.getInt("error");
        String errorMsg = jsonObject.getString("error_name");

        if (error == 0) {

            // Uses the same grey/event-color rule as the note icon in onCreateView.
            if (detailNote.getText().toString().equals("")) {
                noteBtn.setColorFilter(noteBtn.getResources().getColor(R.color.gris_inputs_focus));
            } else {
                noteBtn.setColorFilter(PreferencesNorralix.getColor(getContext()));
            }

            // Updates only the database, not the attendee field. The note dialog reads the
            // database when it opens.
            attendeeDAOImplem.setNote(eventDatabase, attendee.getId(), detailNote.getText().toString().trim());

        }
    }

    /**
     * Loads random attendees off the main thread and shows them in a horizontal RecyclerView. The
     * item click listener has an empty body, so tapping a suggestion does nothing here.
     */
    private class SuggestedProfiles extends AsyncTask<String, String, ArrayList<Attendee>> {

        @Override
        protected ArrayList<Attendee> doInBackground(String... strings) {


            return attendeeDAOImplem.getRandomAttendees(eventDatabase);
        }



        @Override
        protected void onPostExecute(final ArrayList<Attendee> attendees) {
            super.onPostExecute(attendees);


            suggestedAttAdapter = new SuggestedAttendeesAdapter(getContext(), attendees, new SuggestedAttendeesAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(Attendee att) {
                }

            });


            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

            recyclerSuggested.setLayoutManager(layoutManager);

            recyclerSuggested.setAdapter(suggestedAttAdapter);

        }
    }

    /**
     * Records an interaction of type interaction for this attendee. The reply and any error are
     * both ignored, so a failed post is not retried or reported.
     */
    public void addInteraccion() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://events.example/api/index.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("action", "add_interaction");
                params.put("event", String.valueOf(PreferencesNorralix.getIdEvent(getContext())));
                params.put("user", String.valueOf(attendee.getId()));
                params.put("device", "android");
                params.put("token", PreferencesNorralix.getToken(getContext()));
                params.put("os", "android");
                // Read when Volley builds the body, so the value is whatever interaction holds at
                // that moment.
                params.put("text", interaction);


                return params;
            }
        };

        // Queues through getActivity(), where the other requests use getContext(); for an attached
        // fragment both are the host activity.
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    /**
     * Needs a focused view: getCurrentFocus() returns null when nothing has focus, and reading its
     * window token then throws NullPointerException.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Opens the address through PreferencesApp, then records type as the interaction, so each
     * social link also posts its own type.
     */
    public void openLink(String url, String type) {
        PreferencesApp.openUrl(url, getActivity());
        interaction = type;
        addInteraccion();
    }


}
