/*
 * Holds one attendee row and works out what the profile shows for it. Each Context getter passes
 * its column name to field. field reads the event's definitions, looks up this attendee's own
 * value for each matching definition, and otherwise falls back to column. getMain and getNotMain
 * pick one definition and hand it to shown, which does the same lookup and also turns option ids
 * into labels and a colour. Every call reloads the definitions and parses dynamic_fields again, so
 * nothing is cached and a value changed through a setter shows at once.
 */
package com.norralix.gsii.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norralix.gsii.DynamicJoin.Join;
import com.norralix.gsii.DynamicJoin.JoinMain;
import com.norralix.gsii.DynamicJoin.JoinOption;
import com.norralix.gsii.api.PreferencesNorralix;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One attendee of the event, as stored in the Attendee table. The getters that take a Context read
 * the event's field definitions (PreferencesNorralix.getDynamicFields) against the attendee's own
 * values in dynamic_fields, a JSON list of Join with id and value: the value of the definition
 * whose ref names the field wins, else the plain column is used.
 */
public class Attendee implements Serializable {

    private int id;
    /**
     * Text fields start as "" so that a bare Attendee, such as the one selectAttendee returns for
     * a missing id, gives "" rather than null through column and shown.
     */
    private String name = "";
    private String lastname = "";
    private String description = "";
    private String img = "";
    private String web = "";
    private String contactmail = "";
    private String linkedin = "";
    private String twitter = "";
    private String instagram = "";
    private String facebook = "";
    private String youtube = "";
    private String behance = "";
    private String soundcloud = "";
    private int vip;
    private int sponsor;
    private int exhibitor;
    private int favorite;
    private int networking;
    private String note = "";
    private String dynamic_fields = "";

    public String getName(Context context) {
        return field(context, "name");
    }

    public String getLastName(Context context) {
        return field(context, "lastname");
    }

    public String getDescription(Context context) {
        return field(context, "description");
    }

    public String getImg(Context context) {
        return field(context, "img");
    }

    public String getWeb(Context context) {
        return field(context, "web");
    }

    public String getContactmail(Context context) {
        return field(context, "contactmail");
    }

    public String getLinkedin(Context context) {
        return field(context, "linkedin");
    }

    public String getTwitter(Context context) {
        return field(context, "twitter");
    }

    public String getInstagram(Context context) {
        return field(context, "instagram");
    }

    public String getFacebook(Context context) {
        return field(context, "facebook");
    }

    public String getYoutube(Context context) {
        return field(context, "youtube");
    }

    public String getBehance(Context context) {
        return field(context, "behance");
    }

    public String getSoundCloud(Context context) {
        return field(context, "soundcloud");
    }

    /**
     * The field the event marks as main (is_main 1), as shown; null when the event has none.
     */
    public JoinMain getMain(Context context) {
        // Definitions are scanned in the event's order, so when several have is_main 1, the first
        // one wins.
        for (Join definition : definitions(context)) {
            if (definition.getIs_main() == 1) {
                return shown(definition);
            }
        }
        return null;
    }

    /**
     * The field with that id, as shown; null when the event has no such field.
     */
    public JoinMain getNotMain(Context context, int idJoin) {
        // Matches on the definition id. An id the event does not define gives null, even if this
        // attendee stores a value under it.
        for (Join definition : definitions(context)) {
            if (definition.getId() == idJoin) {
                return shown(definition);
            }
        }
        return null;
    }

    /**
     * The definitions of the fields the profile shows (at_profile 1), in the event's order.
     */
    public ArrayList<Join> getAtProfile(Context context) {
        ArrayList<Join> atProfile = new ArrayList<>();
        for (Join definition : definitions(context)) {
            if (definition.getAt_profile() == 1) {
                atProfile.add(definition);
            }
        }
        return atProfile;
    }

    /**
     * Turns a null from preferences into an empty list so that every loop here runs instead of
     * throwing. With no definitions, each text getter goes straight to column.
     */
    private ArrayList<Join> definitions(Context context) {
        ArrayList<Join> definitions = PreferencesNorralix.getDynamicFields(context);
        return definitions == null ? new ArrayList<Join>() : definitions;
    }

    /**
     * Example: given a definition {id 4, ref "web"} and dynamic_fields
     * [{"id":4,"value":"site-x"}], getWeb returns "site-x". If there is no entry for id 4, the
     * loop moves on to any other definition whose ref is web, and in the end returns the web
     * column.
     */
    private String field(Context context, String ref) {
        for (Join definition : definitions(context)) {
            if (ref.equals(definition.getRef())) {
                String value = ownValue(definition.getId());
                if (value != null) {
                    return value;
                }
            }
        }
        return column(ref);
    }

    // The attendee's own value for a field id, or null when it has none.
    private String ownValue(int idJoin) {
        // The whole string is parsed on every call. Empty text parses to null, which means no own
        // value. Malformed JSON makes Gson throw JsonSyntaxException, which reaches the getter's
        // caller.
        ArrayList<Join> values = new Gson().fromJson(dynamic_fields, new TypeToken<ArrayList<Join>>() {
        }.getType());
        if (values != null) {
            for (Join value : values) {
                // The first entry with that id wins. Its value may itself be null, and field then
                // treats that as no value.
                if (value.getId() == idJoin) {
                    return value.getValue();
                }
            }
        }
        return null;
    }

    /**
     * An own value of "" is still used, because only null falls back to the column.
     */
    private JoinMain shown(Join definition) {
        String value = ownValue(definition.getId());
        if (value == null) {
            value = column(definition.getRef());
        }
        // Types other than 2 and 6 show the raw text with no colour.
        if (definition.getType() != 2 && definition.getType() != 6) {
            return new JoinMain(value, "");
        }
        // Types 2 and 6 hold option ids joined by commas. Example: value "3,5", with options 3
        // "Red" #f00, 5 "Blue" #00f and 7 "Green", gives "Red, Blue" with colour #f00. Labels
        // follow the option order, and the colour comes from the first chosen option that has a
        // non-null colour. Ids are compared as exact strings, so "3, 5" would not match 5. An
        // empty value matches nothing and gives "".
        List<String> chosen = Arrays.asList(value.split(","));
        ArrayList<String> labels = new ArrayList<>();
        String color = "";
        for (JoinOption option : definition.getJoinOptions()) {
            if (chosen.contains(String.valueOf(option.getId()))) {
                labels.add(option.getValue());
                if (color.isEmpty() && option.getColor() != null) {
                    color = option.getColor();
                }
            }
        }
        return new JoinMain(TextUtils.join(", ", labels), color);
    }

    private String column(String ref) {
        // A switch on a null String throws NullPointerException, so a definition with no ref is
        // mapped to "" first and falls to default.
        switch (ref == null ? "" : ref) {
            case "name": return name;
            case "lastname": return lastname;
            case "description": return description;
            case "img": return img;
            case "web": return web;
            case "contactmail": return contactmail;
            case "linkedin": return linkedin;
            case "twitter": return twitter;
            case "instagram": return instagram;
            case "facebook": return facebook;
            case "youtube": return youtube;
            case "behance": return behance;
            case "soundcloud": return soundcloud;
            // Any ref that is not one of these text columns has no fallback and shows as "".
            default: return "";
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * There is no plain getter for name; reads go through getName(Context), so a dynamic value for
     * the name definition overrides what is set here.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public void setContactmail(String contactmail) {
        this.contactmail = contactmail;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    public void setBehance(String behance) {
        this.behance = behance;
    }

    public void setSoundcloud(String soundcloud) {
        this.soundcloud = soundcloud;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getSponsor() {
        return sponsor;
    }

    public void setSponsor(int sponsor) {
        this.sponsor = sponsor;
    }

    public int getExhibitor() {
        return exhibitor;
    }

    public void setExhibitor(int exhibitor) {
        this.exhibitor = exhibitor;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public int getNetworking() {
        return networking;
    }

    public void setNetworking(int networking) {
        this.networking = networking;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Expected to be a JSON array of objects with id and value, or "". It is kept as text and
     * parsed on each lookup.
     */
    public void setDynamic_fields(String dynamic_fields) {
        this.dynamic_fields = dynamic_fields;
    }
}
