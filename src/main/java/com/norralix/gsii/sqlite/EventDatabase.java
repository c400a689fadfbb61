/*
 * Defines the SQLite schema for one event's local store and hands out a shared helper for it. Each
 * helper points at a file named "event" plus an event id plus ".db", so each event id gets its own
 * database file. SQLiteOpenHelper calls onCreate when that file has no schema yet, and onCreate
 * runs one CREATE TABLE statement per table. When the stored version is below DATABASE_VERSION it
 * calls onUpgrade, which drops every table and then calls onCreate again, so raising the version
 * empties the whole local copy. Tables are created from local strings inside onCreate, while the
 * drops use the DROP fields.
 */
package com.norralix.gsii.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norralix.gsii.api.PreferencesNorralix;

/**
 * No table declares a foreign key or an index, so the tables do not depend on each other and the
 * order of creation or dropping does not matter. This class only shapes the schema. Rows are read
 * and written through the SQLiteDatabase that SQLiteOpenHelper returns, using the table and column
 * names declared here.
 */
public class EventDatabase extends SQLiteOpenHelper 
{
	// Database Version
    //Usado para DB de cada evento
	public static final int DATABASE_VERSION = 263;

    // Database Name
    private static final String DATABASE_NAME = "multievent.db"; //Ya no se usa esta DataBase

    // Database objet
    public static EventDatabase mInstance = null;

    /**
     * id is an INTEGER PRIMARY KEY, which SQLite treats as an alias of the rowid. Inserting a
     * second row with the same id fails unless the insert uses a conflict strategy such as
     * replace. The is_* and perms_leads columns are INTEGER because SQLite has no boolean type.
     * onCreate runs its own local copy of this statement, so a column change has to be made in
     * both strings.
     */
    private final String CREATE_TABLE_ATTENDEE = "CREATE TABLE Attendee(id INTEGER PRIMARY KEY,event INTEGER,dynamic_fields TEXT,name TEXT,deactivated INTEGER,lastname TEXT,position TEXT,company TEXT,name_search TEXT,last_name_search TEXT,position_search TEXT,company_search TEXT,img TEXT,role INTEGER,description TEXT,web TEXT,linkedin TEXT,twitter TEXT,facebook TEXT,behance TEXT,youtube TEXT,contactmail TEXT,instagram TEXT,is_vip INTEGER,orderAZ INTEGER,is_sponsor INTEGER,is_speaker INTEGER,is_exhibitor INTEGER,is_organizer INTEGER,is_favorite INTEGER,sponsor_category INTEGER,perms_leads INTEGER,note TEXT, qr_public TEXT, score INTEGER, num_att INTEGER, orderTime INTEGER, networking INTEGER, user_exhibitor INTEGER, subroles TEXT, soundcloud TEXT);";
    /**
     * IF EXISTS lets onUpgrade drop a table even in a file where it was never created, so a
     * missing table cannot abort the upgrade. Every DROP string below uses the same form.
     */
    private final String DROP_TABLE_ATTENDEE = "DROP TABLE IF EXISTS Attendee";

    /**
     * date is stored as TEXT, so ORDER BY date sorts by string comparison and not by time, unless
     * every value is written in a fixed, sortable format.
     */
    private final String CREATE_TABLE_NOTIS = "CREATE TABLE notifications(id INTEGER PRIMARY KEY,date TEXT,message TEXT,new INTEGER,user INTEGER);";
    private final String DROP_TABLE_NOTIS = "DROP TABLE IF EXISTS notifications";

    private final String CREATE_TABLE_PHOTOS = "CREATE TABLE Photo(id INTEGER PRIMARY KEY,user INTEGER,image TEXT,desc TEXT,thumb TEXT);";
    private final String DROP_TABLE_PHOTOS = "DROP TABLE IF EXISTS Photo";

    private final String CREATE_TABLE_GALLERY = "CREATE TABLE Gallery(id INTEGER PRIMARY KEY,name TEXT,image TEXT,date TEXT,total INTEGER,thumb TEXT);";
    private final String DROP_TABLE_GALLERY = "DROP TABLE IF EXISTS Gallery";

    /**
     * Has no primary key and no unique column, so the same scanned person can be inserted any
     * number of times. Rows can only be told apart by their hidden rowid.
     */
    private final String CREATE_TABLE_SCAN = "CREATE TABLE scanner(name TEXT ,last_name TEXT ,position TEXT ,company TEXT ,email TEXT);";
    private final String DROP_TABLE_SCAN = "DROP TABLE IF EXISTS scanner";
    
    /**
     * Also has no key. Nothing in the schema stops several rows for the same event, so code that
     * reads this table has to decide which row counts.
     */
    private final String CREATE_TABLE_SESSION = "CREATE TABLE Session(event INTEGER ,state INTEGER);";
    private final String DROP_TABLE_SESSION = "DROP TABLE IF EXISTS Session";
	
	/**
	 * Mirrors most Attendee columns but declares id as a plain INTEGER rather than a primary key,
	 * so the same attendee id can appear in several rows. Compared with Attendee it lacks the
	 * *_search columns, orderAZ, num_att, networking and user_exhibitor, and it adds noRead.
	 */
	private final String CREATE_TABLE_ATTENDEE_MESSAGES = "CREATE TABLE Attendee_messages(id INTEGER,event INTEGER,dynamic_fields TEXT,name TEXT,deactivated INTEGER,lastname TEXT,position TEXT,company TEXT,img TEXT,role INTEGER,description TEXT,web TEXT,linkedin TEXT,twitter TEXT,facebook TEXT,behance TEXT,youtube TEXT,contactmail TEXT,instagram TEXT,is_vip INTEGER,is_sponsor INTEGER,is_speaker INTEGER,is_exhibitor INTEGER,is_organizer INTEGER,is_favorite INTEGER,sponsor_category INTEGER,perms_leads INTEGER,note TEXT, qr_public TEXT, score INTEGER, orderTime INTEGER, subroles TEXT, noRead INTEGER, soundcloud TEXT);";
    private final String DROP_TABLE_ATTENDEE_MESSAGES = "DROP TABLE IF EXISTS Attendee_messages";
	
	/**
	 * AUTOINCREMENT makes SQLite hand out ids that are never reused, even after rows are deleted.
	 * SQLite does this by keeping a counter in its internal sqlite_sequence table. Queries have to
	 * use the column names exactly as they are declared, for example url_intagram and
	 * perms_yotube.
	 */
	private final String CREATE_TABLE_MEETMAP = "CREATE TABLE Meetmap(id INTEGER PRIMARY KEY AUTOINCREMENT,joined INTEGER,explore_map_hide INTEGER,title TEXT,subtitle TEXT,description TEXT,event_code TEXT,web TEXT,location TEXT,city TEXT,address TEXT,color TEXT,data_disable INTEGER,data_start TEXT,data_end TEXT,closed INTEGER,logo TEXT,logo_color TEXT,background TEXT,logo_ball TEXT,map_points TEXT,dynamic_join INTEGER,url_linkedin TEXT,contact_text TEXT,perms_access_code INTEGER,access_code TEXT,url_twitter TEXT,url_intagram TEXT,url_facebook TEXT,url_periscope TEXT,url_youtube TEXT,perms_twitter INTEGER,perms_instagram INTEGER,perms_facebook INTEGER,perms_periscope INTEGER,perms_yotube INTEGER,perms_meeting INTEGER,perms_meeting_slots INTEGER,join_mode INTEGER,perms_polls INTEGER,perms_qa INTEGER,perms_home INTEGER,perms_companies INTEGER,perms_delegates INTEGER,perms_network INTEGER,perms_notis INTEGER,perms_agenda_rating INTEGER,perms_contact INTEGER,perms_agenda INTEGER,perms_boards INTEGER,perms_messages INTEGER,perms_sponsors INTEGER,perms_gallery INTEGER,perms_documents INTEGER,perms_surveys INTEGER,perms_map_exhibitor INTEGER,perms_list_exhibitor INTEGER,force_update_android TEXT,perms_speakers INTEGER);";
    private final String DROP_TABLE_MEETMAP = "DROP TABLE IF EXISTS Meetmap";

	/**
	 * Uses AUTOINCREMENT like Meetmap, catSponsor, catAgenda and Agenda. In the other tables id is
	 * a plain rowid alias, whose value can be reused after the highest row is deleted.
	 */
	private final String CREATE_TABLE_ROLES = "CREATE TABLE roles(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,color TEXT);";
    private final String DROP_TABLE_ROLES = "DROP TABLE IF EXISTS roles";
    
    private final String CREATE_TABLE_CATSPONSORS = "CREATE TABLE catSponsor(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,sort INTEGER,color TEXT);";
    private final String DROP_TABLE_CATSPONSORS = "DROP TABLE IF EXISTS catSponsor";

	private final String CREATE_TABLE_CATAGENDA = "CREATE TABLE catAgenda(id INTEGER PRIMARY KEY AUTOINCREMENT,id_event INTEGER,name TEXT,color TEXT);";
    private final String DROP_TABLE_CATAGENDA = "DROP TABLE IF EXISTS catAgenda";

	/**
	 * rated is the only REAL column in the whole schema, so it can hold fractional values, while
	 * times_rated, capacity and assistants are integers. list_speakers, list_moderators, speakers
	 * and categories are TEXT, so any list kept in them has to be turned into a single string by
	 * whoever writes it.
	 */
	private final String CREATE_TABLE_AGENDA = "CREATE TABLE Agenda(id INTEGER PRIMARY KEY AUTOINCREMENT,id_event INTEGER,name TEXT,desc TEXT,list_speakers TEXT,list_moderators TEXT,location TEXT,speakers TEXT,date TEXT,time_start TEXT,time_end TEXT,my INTEGER,categories TEXT, rated REAL ,times_rated INTEGER, limited INTEGER, capacity INTEGER, assistants INTEGER, slot INTEGER, queue INTEGER, in_queue INTEGER, url TEXT, my_rated INTEGER);";
    private final String DROP_TABLE_AGENDA = "DROP TABLE IF EXISTS Agenda";

    /**
     * utc is INTEGER and date is TEXT, so one row can carry both a numeric time and a text time.
     * ref, send and readed are plain integers, and no constraint ties them to messages_not_send.
     */
    private final String CREATE_TABLE_MESSAGES = "CREATE TABLE messages(id INTEGER PRIMARY KEY,chat_to INTEGER,sender TEXT,message TEXT,utc INTEGER,date TEXT,type INTEGER,file TEXT,ref INTEGER,send INTEGER,readed INTEGER);";
    private final String DROP_TABLE_MESSAGES = "DROP TABLE IF EXISTS messages";

    /**
     * Keyed by ref instead of id, so at most one pending row can exist for each ref value. A
     * second insert with the same ref conflicts.
     */
    private final String CREATE_TABLE_MESSAGES_NOT_SEND = "CREATE TABLE messages_not_send(ref INTEGER PRIMARY KEY,chat_to INTEGER,sender TEXT,message TEXT,utc INTEGER,date TEXT,type INTEGER,file TEXT,send INTEGER,readed INTEGER);";
    private final String DROP_TABLE_MESSAGES_NOT_SEND = "DROP TABLE IF EXISTS messages_not_send";

    /**
     * reply_of is a plain integer without a foreign key. Deleting a message therefore leaves its
     * replies pointing at an id that no longer exists.
     */
    private final String CREATE_TABLE_MESSAGES_BOARDS = "CREATE TABLE messageBoard(id INTEGER PRIMARY KEY,id_board INTEGER,user INTEGER,message TEXT,date TEXT,readed INTEGER, reply_of INTEGER, times_liked INTEGER, liked INTEGER);";
    private final String DROP_TABLE_MESSAGES_BOARDS = "DROP TABLE IF EXISTS messageBoard";

    private final String CREATE_TABLE_BOARDS = "CREATE TABLE board(id INTEGER PRIMARY KEY,name TEXT,color TEXT,private INTEGER,readed INTEGER,users TEXT,desc TEXT,icon TEXT,image TEXT,userimage1 TEXT,userimage2 TEXT,n_messages INTEGER,n_users INTEGER,n_news INTEGER, disabled INTEGER);";
    private final String DROP_TABLE_BOARDS = "DROP TABLE IF EXISTS board";

    /**
     * id is not a primary key here, so duplicate ids are accepted. Inserting the same menu twice
     * without clearing the table first keeps both copies.
     */
    private final String CREATE_TABLE_MENU2 = "CREATE TABLE menu(id INTEGER,id_nav INTEGER,title TEXT,icon INTEGER,type INTEGER,pro INTEGER,admin INTEGER,social INTEGER,athome INTEGER,location INTEGER,id_page INTEGER,content TEXT);";
    private final String DROP_TABLE_MENU2 = "DROP TABLE IF EXISTS menu";

    private final String CREATE_TABLE_POLLS = "CREATE TABLE poll(id INTEGER PRIMARY KEY,question TEXT,screen INTEGER,results INTEGER,closed INTEGER,state INTEGER,play INTEGER,votes INTEGER,my_vote TEXT,answers TEXT);";
    private final String DROP_TABLE_POLLS = "DROP TABLE IF EXISTS poll";

    /**
     * poll is the primary key, so each poll can hold only one pending answer. A second insert for
     * the same poll conflicts unless it replaces the first.
     */
    private final String CREATE_TABLE_POLLS_NOT_SEND = "CREATE TABLE pollNotSend(poll INTEGER PRIMARY KEY,answer INTEGER,send INTEGER);";
    private final String DROP_TABLE_POLLS_NOT_SEND = "DROP TABLE IF EXISTS pollNotSend";

    /**
     * event_code is INTEGER here, while Meetmap declares its event_code as TEXT. Under SQLite type
     * affinity, the same code read from the two tables may be stored as different types.
     */
    private final String CREATE_TABLE_EVENTS = "CREATE TABLE Event(id INTEGER PRIMARY KEY, name TEXT, logo TEXT, perms_access_code INTEGER, access_code TEXT, date_start TEXT, date_end TEXT, ubicacion TEXT,event_code INTEGER,joined INTEGER,main_image TEXT,background TEXT,force_update_android TEXT,eb_type INTEGER);";
    private final String DROP_TABLE_EVENTS = "DROP TABLE IF EXISTS Event";

    private final String CREATE_TABLE_MENU = "CREATE TABLE MenuDynamic(id INTEGER PRIMARY KEY,name TEXT, icon TEXT, url TEXT);";
    private final String DROP_TABLE_MENU = "DROP TABLE IF EXISTS MenuDynamic";

    /**
     * folder and session are plain integers. Nothing in the schema ties folder to docFolders.id,
     * so a document can point at a folder id with no row.
     */
    private final String CREATE_TABLE_DOCUMENTS = "CREATE TABLE documents(id INTEGER PRIMARY KEY,name TEXT, desc TEXT, file TEXT, session INTEGER, my INTEGER, folder INTEGER, format TEXT);";
    private final String DROP_TABLE_DOCUMENTS = "DROP TABLE IF EXISTS documents";

    /**
     * This is the only public CREATE string, so other classes can run it to rebuild just this
     * table. onCreate shadows it with an identical local string, so both copies have to stay the
     * same.
     */
    public static final String CREATE_TABLE_BLANK_PAGE = "CREATE TABLE blankPage(id INTEGER, title TEXT, type INTEGER, to2 INTEGER, icon INTEGER, content TEXT);";
    private final String DROP_TABLE_BLANK_PAGE = "DROP TABLE IF EXISTS blankPage";

    private final String CREATE_TABLE_DOCUMENTS_FOLDER = "CREATE TABLE docFolders(id INTEGER PRIMARY KEY,name TEXT);";
    private final String DROP_TABLE_DOCUMENTS_FOLDER = "DROP TABLE IF EXISTS docFolders";

    private final String CREATE_TABLE_SURVEYS = "CREATE TABLE surveys(id INTEGER PRIMARY KEY,name TEXT, desc TEXT, uri TEXT, sort INTEGER);";
    private final String DROP_TABLE_SURVEYS = "DROP TABLE IF EXISTS surveys";

    private final String CREATE_TABLE_MEETINGS = "CREATE TABLE meetings(id INTEGER PRIMARY KEY,date TEXT,time_start TEXT,time_end TEXT,comment INTEGER,status INTEGER,user_get INTEGER,user_set INTEGER,user INTEGER,sender TEXT);";
    private final String DROP_TABLE_MEETINGS = "DROP TABLE IF EXISTS meetings";

    /**
     * Same columns as meetings, plus an INTEGER location inserted after comment. The slot table
     * below declares location as TEXT, so the two location columns hold different types.
     */
    private final String CREATE_TABLE_MEETINGS_SLOTS = "CREATE TABLE meetingsSlot(id INTEGER PRIMARY KEY,date TEXT,time_start TEXT,time_end TEXT,comment INTEGER,location INTEGER,status INTEGER,user_get INTEGER,user_set INTEGER,user INTEGER,sender TEXT);";
    private final String DROP_TABLE_MEETINGS_SLOTS = "DROP TABLE IF EXISTS meetingsSlot";

    private final String CREATE_TABLE_SLOTS = "CREATE TABLE slot(id INTEGER PRIMARY KEY,date TEXT,time_start TEXT,time_end TEXT,location TEXT);";
    private final String DROP_TABLE_SLOTS = "DROP TABLE IF EXISTS slot";

    /**
     * No key and no unique constraint, so every insert adds a new row, even for a user and date
     * pair that is already stored.
     */
    private final String CREATE_TABLE_ACCESS_CONTROL = "CREATE TABLE access(user INTEGER,date TEXT);";
    private final String DROP_TABLE_ACCESS_CONTROL = "DROP TABLE IF EXISTS access";

    /**
     * The flag column is declared as clsoed, and queries have to use that exact name.
     */
    private final String CREATE_TABLE_ESURVEYS = "CREATE TABLE esurveys(id INTEGER PRIMARY KEY,name TEXT, desc TEXT, clsoed INTEGER);";
    private final String DROP_TABLE_ESURVEYS = "DROP TABLE IF EXISTS esurveys";

    private final String CREATE_TABLE_TICKETS = "CREATE TABLE Ticket(id INTEGER PRIMARY KEY,subject TEXT,message TEXT,date TEXT,state INTEGER,rate INTEGER);";
    private final String DROP_TABLE_TICKETS = "DROP TABLE IF EXISTS Ticket";

    /**
     * id is not a primary key, so several rows may share one id. join_options and value are TEXT,
     * so any structured options have to be stored as one string.
     */
    private final String CREATE_TABLE_JOIN = "CREATE TABLE dynamicJoin(id INTEGER,title TEXT, type INTEGER, ref TEXT, placeholder TEXT, is_required INTEGER, is_filter INTEGER, at_edit_profile INTEGER, at_profile INTEGER, is_main INTEGER, join_options TEXT, value TEXT, at_join INTEGER);";
    private final String DROP_TABLE_JOIN = "DROP TABLE IF EXISTS dynamicJoin";

    //Almacena datos personales de los leads
    private final String CREATE_TABLE_LEADS = "CREATE TABLE Lead(id INTEGER PRIMARY KEY,name TEXT,last_name TEXT,img TEXT,position TEXT,company TEXT);";
    private final String DROP_TABLE_LEADS = "DROP TABLE IF EXISTS Lead";

    private final String CREATE_TABLE_QAS = "CREATE TABLE qanative(id INTEGER PRIMARY KEY,name TEXT,question TEXT,user INTEGER,state INTEGER,play INTEGER,date_created TEXT,date_accepted TEXT,my_like INTEGER,likes INTEGER,anonymous INTEGER,send INTEGER,screen INTEGER);";
    private final String DROP_TABLE_QAS = "DROP TABLE IF EXISTS qanative";

    private final String CREATE_TABLE_QAS_NOT_SEND = "CREATE TABLE qaNotSend(id INTEGER PRIMARY KEY,name TEXT,question TEXT,anonymous INTEGER,screen INTEGER,send INTEGER);";
    private final String DROP_TABLE_QAS_NOT_SEND = "DROP TABLE IF EXISTS qaNotSend";

    private final String CREATE_TABLE_SCREEN = "CREATE TABLE screen(id INTEGER PRIMARY KEY,name TEXT);";
    private final String DROP_TABLE_SCREEN = "DROP TABLE IF EXISTS screen";

    /**
     * idPoint is the primary key and id is an ordinary column, so several points can share one id
     * but each idPoint appears once. x and y are INTEGER, so any fractional coordinate is stored
     * as a whole number. array_points is free text.
     */
    private final String CREATE_TABLE_INTERACTIVE_MAP = "CREATE TABLE interactive_map(idPoint INTEGER PRIMARY KEY,image TEXT,id INTEGER,desc TEXT,number TEXT,type INTEGER,x INTEGER,array_points TEXT,y INTEGER);";
    private final String DROP_TABLE_INTERACTIVE_MAP = "DROP TABLE IF EXISTS interactive_map";

    /**
     * task_array is TEXT and tasks is INTEGER, so a list and a count are stored side by side.
     * Nothing in the schema keeps them consistent with each other or with the task table.
     */
    private final String CREATE_TABLE_GAMIFICATION = "CREATE TABLE gamification(id INTEGER PRIMARY KEY,title TEXT,module INTEGER,task_array TEXT,desc TEXT,tasks INTEGER);";
    private final String DROP_TABLE_GAMIFICATION = "DROP TABLE IF EXISTS gamification";

    /**
     * gamification is a plain integer with no foreign key. Dropping or clearing the gamification
     * table leaves these rows in place.
     */
    private final String CREATE_TABLE_TASK = "CREATE TABLE task(id INTEGER PRIMARY KEY,gamification INTEGER,title TEXT,points INTEGER,source INTEGER,points_user INTEGER,done INTEGER);";
    private final String DROP_TABLE_TASK = "DROP TABLE IF EXISTS task";

    private final String CREATE_TABLE_SPEAKER = "CREATE TABLE speaker(id INTEGER PRIMARY KEY,name TEXT,lastname TEXT,company TEXT,position TEXT,email TEXT,web TEXT,city TEXT,country TEXT,description TEXT,linkedin TEXT,facebook TEXT,twitter TEXT,instagram TEXT,sort INTEGER,user INTEGER,image TEXT);";
    private final String DROP_TABLE_SPEAKER = "DROP TABLE IF EXISTS speaker";

    private final String CREATE_TABLE_GAME_QR = "CREATE TABLE game_qr(id INTEGER PRIMARY KEY,title TEXT, code TEXT, url TEXT, scanned INTEGER);";
    private final String DROP_TABLE_GAME_QR = "DROP TABLE IF EXISTS game_qr";

    /**
     * Holds only the id column, so each row records no more than the presence of an id.
     */
    private final String CREATE_TABLE_GAME_WALL = "CREATE TABLE game_wall(id INTEGER PRIMARY KEY);";
    private final String DROP_TABLE_GAME_WALL = "DROP TABLE IF EXISTS game_wall";

    /**
     * limit_time is INTEGER while launch_time is TEXT, so the two time values are read with
     * different Cursor getters.
     */
    private final String CREATE_TABLE_QUIZ = "CREATE TABLE quiz(id INTEGER PRIMARY KEY,title TEXT,limit_time INTEGER,maked INTEGER,launch_time TEXT,quiz_array TEXT,desc TEXT,closed INTEGER);";
    private final String DROP_TABLE_QUIZ = "DROP TABLE IF EXISTS quiz";

    /**
     * id_agenda is a plain integer. Deleting an Agenda row does not remove its slots.
     */
    private final String CREATE_TABLE_AGENDA_SLOT = "CREATE TABLE AgendaSlot(id INTEGER PRIMARY KEY,id_agenda INTEGER,agenda_date TEXT,time_start TEXT,time_end TEXT,assistance INTEGER,capacity INTEGER,my INTEGER);";
    private final String DROP_TABLE_AGENDA_SLOT = "DROP TABLE IF EXISTS AgendaSlot";

    private final String CREATE_TABLE_MAP_EXHIBITOR= "CREATE TABLE exhibitor_map(id INTEGER PRIMARY KEY,image TEXT);";
    private final String DROP_TABLE_MAP_EXHIBITOR = "DROP TABLE IF EXISTS exhibitor_map";

    private Context mCxt;

    /**
     * Builds the helper lazily from the application context, so the shared instance never keeps a
     * reference to the Activity or Service that called it first. synchronized means that
     * concurrent first calls still create a single helper. The event id is read only on that first
     * call: if it is 12 then, every later call returns the event12.db helper, even after the
     * stored id changes, until mInstance is set back to null.
     */
    public static synchronized EventDatabase getInstance(Context mContext){
        if(mInstance == null){
            mInstance = new EventDatabase(mContext.getApplicationContext());
        }
        return mInstance;
    }

	/**
	 * Builds the file name from the event id saved in preferences, so id 42 gives event42.db.
	 * SQLiteOpenHelper does not open or create the file in its constructor. That happens on the
	 * first getReadableDatabase or getWritableDatabase call, which is also when onCreate or
	 * onUpgrade runs.
	 */
	public EventDatabase(Context context)
	{
		super(context, "event" + PreferencesNorralix.getIdEvent(context) + ".db", null, DATABASE_VERSION);
	}

    /**
     * Targets a chosen event's file regardless of preferences, so event 7 gives event7.db. Helpers
     * made this way are not stored in mInstance, so each call creates a separate helper with its
     * own connection once it is opened.
     */
    public EventDatabase(Context context, int event) {
        super(context, "event" + event + ".db", null, DATABASE_VERSION);
    }

    /**
     * Called once for each file, when SQLiteOpenHelper finds no schema version, and again from
     * onUpgrade after the drops. SQLiteOpenHelper runs it inside a transaction. If any statement
     * throws, every table created so far rolls back, no version is stored, and the next open
     * starts again from scratch. None of the statements use IF NOT EXISTS, so running this on a
     * file that still holds any of these tables throws.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
		// These locals shadow the fields with the same names, and only the locals are executed.
		// Editing only a field's string does not change the table that gets created, so each pair
		// has to be kept identical.
		String CREATE_TABLE_ATTENDEE = "CREATE TABLE Attendee(id INTEGER PRIMARY KEY,event INTEGER,dynamic_fields TEXT,name TEXT,deactivated INTEGER,lastname TEXT,position TEXT,company TEXT,name_search TEXT,last_name_search TEXT,position_search TEXT,company_search TEXT,img TEXT,role INTEGER,description TEXT,web TEXT,linkedin TEXT,twitter TEXT,facebook TEXT,behance TEXT,youtube TEXT,contactmail TEXT,instagram TEXT,is_vip INTEGER,orderAZ INTEGER,is_sponsor INTEGER,is_speaker INTEGER,is_exhibitor INTEGER,is_organizer INTEGER,is_favorite INTEGER,sponsor_category INTEGER,perms_leads INTEGER,note TEXT, qr_public TEXT, score INTEGER, num_att INTEGER, orderTime INTEGER, networking INTEGER, user_exhibitor INTEGER, subroles TEXT, soundcloud TEXT);";
		String CREATE_TABLE_ATTENDEE_MESSAGES = "CREATE TABLE Attendee_messages(id INTEGER,event INTEGER,dynamic_fields TEXT,name TEXT,deactivated INTEGER,lastname TEXT,position TEXT,company TEXT,img TEXT,role INTEGER,description TEXT,web TEXT,linkedin TEXT,twitter TEXT,facebook TEXT,behance TEXT,youtube TEXT,contactmail TEXT,instagram TEXT,is_vip INTEGER,is_sponsor INTEGER,is_speaker INTEGER,is_exhibitor INTEGER,is_organizer INTEGER,is_favorite INTEGER,sponsor_category INTEGER,perms_leads INTEGER,note TEXT, qr_public TEXT, score INTEGER, orderTime INTEGER, subroles TEXT, noRead INTEGER, soundcloud TEXT);";
		String CREATE_TABLE_MEETMAP = "CREATE TABLE Meetmap(id INTEGER PRIMARY KEY AUTOINCREMENT,joined INTEGER,explore_map_hide INTEGER,title TEXT,subtitle TEXT,description TEXT,event_code TEXT,web TEXT,location TEXT,city TEXT,address TEXT,color TEXT,data_disable INTEGER,data_start TEXT,data_end TEXT,closed INTEGER,logo TEXT,logo_color TEXT,background TEXT,logo_ball TEXT,map_points TEXT,dynamic_join INTEGER,url_linkedin TEXT,contact_text TEXT,perms_access_code INTEGER,access_code TEXT,url_twitter TEXT,url_intagram TEXT,url_facebook TEXT,url_periscope TEXT,url_youtube TEXT,perms_twitter INTEGER,perms_instagram INTEGER,perms_facebook INTEGER,perms_periscope INTEGER,perms_yotube INTEGER,perms_meeting INTEGER,perms_meeting_slots INTEGER,join_mode INTEGER,perms_polls INTEGER,perms_qa INTEGER,perms_home INTEGER,perms_companies INTEGER,perms_delegates INTEGER,perms_network INTEGER,perms_notis INTEGER,perms_agenda_rating INTEGER,perms_contact INTEGER,perms_agenda INTEGER,perms_boards INTEGER,perms_messages INTEGER,perms_sponsors INTEGER,perms_gallery INTEGER,perms_documents INTEGER,perms_surveys INTEGER,perms_map_exhibitor INTEGER,perms_list_exhibitor INTEGER,force_update_android TEXT,perms_speakers INTEGER);";
		String CREATE_TABLE_ROLES = "CREATE TABLE roles(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,color TEXT);";
		String CREATE_TABLE_CATAGENDA = "CREATE TABLE catAgenda(id INTEGER PRIMARY KEY AUTOINCREMENT,id_event INTEGER,name TEXT,color TEXT);";
		String CREATE_TABLE_AGENDA = "CREATE TABLE Agenda(id INTEGER PRIMARY KEY AUTOINCREMENT,id_event INTEGER,name TEXT,desc TEXT,list_speakers TEXT,list_moderators TEXT,location TEXT,speakers TEXT,date TEXT,time_start TEXT,time_end TEXT,my INTEGER,categories TEXT, rated REAL ,times_rated INTEGER, limited INTEGER, capacity INTEGER, assistants INTEGER, slot INTEGER, queue INTEGER, in_queue INTEGER, url TEXT, my_rated INTEGER);";
        String CREATE_TABLE_MESSAGES = "CREATE TABLE messages(id INTEGER PRIMARY KEY,chat_to INTEGER,sender TEXT,message TEXT,utc INTEGER,date TEXT,type INTEGER,file TEXT,ref INTEGER,send INTEGER,readed INTEGER);";
        String CREATE_TABLE_BOARDS = "CREATE TABLE board(id INTEGER PRIMARY KEY,name TEXT,color TEXT,private INTEGER,readed INTEGER,users TEXT,desc TEXT,icon TEXT,image TEXT,userimage1 TEXT,userimage2 TEXT,n_messages INTEGER,n_users INTEGER,n_news INTEGER, disabled INTEGER);";
        String CREATE_TABLE_MESSAGES_BOARDS = "CREATE TABLE messageBoard(id INTEGER PRIMARY KEY,id_board INTEGER,user INTEGER,message TEXT,date TEXT,readed INTEGER, reply_of INTEGER, times_liked INTEGER, liked INTEGER);";
        String CREATE_TABLE_EVENTS = "CREATE TABLE Event(id INTEGER PRIMARY KEY, name TEXT, logo TEXT, perms_access_code INTEGER, access_code TEXT, date_start TEXT, date_end TEXT, ubicacion TEXT,event_code INTEGER,joined INTEGER,main_image TEXT,background TEXT,force_update_android TEXT,eb_type INTEGER);";
        String CREATE_TABLE_MENU = "CREATE TABLE MenuDynamic(id INTEGER PRIMARY KEY,name TEXT, icon TEXT, url TEXT);";
        String CREATE_TABLE_DOCUMENTS = "CREATE TABLE documents(id INTEGER PRIMARY KEY,name TEXT, desc TEXT, file TEXT, session INTEGER, my INTEGER, folder INTEGER, format TEXT);";
        String CREATE_TABLE_SURVEYS = "CREATE TABLE surveys(id INTEGER PRIMARY KEY,name TEXT, desc TEXT, uri TEXT, sort INTEGER);";
        String CREATE_TABLE_CATSPONSORS = "CREATE TABLE catSponsor(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,sort INTEGER,color TEXT);";
        String CREATE_TABLE_NOTIS = "CREATE TABLE notifications(id INTEGER PRIMARY KEY,date TEXT,message TEXT,new INTEGER,user INTEGER);";
        String CREATE_TABLE_SCAN = "CREATE TABLE scanner(name TEXT ,last_name TEXT ,position TEXT ,company TEXT ,email TEXT);";
        String CREATE_TABLE_SESSION = "CREATE TABLE Session(event INTEGER ,state INTEGER);";
        String CREATE_TABLE_MENU2 = "CREATE TABLE menu(id INTEGER,id_nav INTEGER,title TEXT,icon INTEGER,type INTEGER,pro INTEGER,admin INTEGER,social INTEGER,athome INTEGER,location INTEGER,id_page INTEGER,content TEXT);";
        String CREATE_TABLE_DOCUMENTS_FOLDER = "CREATE TABLE docFolders(id INTEGER PRIMARY KEY,name TEXT);";
        String CREATE_TABLE_MEETINGS = "CREATE TABLE meetings(id INTEGER PRIMARY KEY,date TEXT,time_start TEXT,time_end TEXT,comment INTEGER,status INTEGER,user_get INTEGER,user_set INTEGER,user INTEGER,sender TEXT);";
        String CREATE_TABLE_MEETINGS_SLOTS = "CREATE TABLE meetingsSlot(id INTEGER PRIMARY KEY,date TEXT,time_start TEXT,time_end TEXT,comment INTEGER,location INTEGER,status INTEGER,user_get INTEGER,user_set INTEGER,user INTEGER,sender TEXT);";
        String CREATE_TABLE_SLOTS = "CREATE TABLE slot(id INTEGER PRIMARY KEY,date TEXT,time_start TEXT,time_end TEXT,location TEXT);";
        String CREATE_TABLE_ACCESS_CONTROL = "CREATE TABLE access(user INTEGER,date TEXT);";
        String CREATE_TABLE_ESURVEYS = "CREATE TABLE esurveys(id INTEGER PRIMARY KEY,name TEXT, desc TEXT, clsoed INTEGER);";
        String CREATE_TABLE_TICKETS = "CREATE TABLE Ticket(id INTEGER PRIMARY KEY,subject TEXT,message TEXT,date TEXT,state INTEGER,rate INTEGER);";
        String CREATE_TABLE_JOIN = "CREATE TABLE dynamicJoin(id INTEGER,title TEXT, type INTEGER, ref TEXT, placeholder TEXT, is_required INTEGER, is_filter INTEGER, at_edit_profile INTEGER, at_profile INTEGER, is_main INTEGER, join_options TEXT, value TEXT, at_join INTEGER);";
        // Shadows the public static CREATE_TABLE_BLANK_PAGE field, so the table built here comes
        // from this string and not from the one other classes can see.
        String CREATE_TABLE_BLANK_PAGE = "CREATE TABLE blankPage(id INTEGER, title TEXT, type INTEGER, to2 INTEGER, icon INTEGER, content TEXT);";
        String CREATE_TABLE_POLLS = "CREATE TABLE poll(id INTEGER PRIMARY KEY,question TEXT,screen INTEGER,results INTEGER,closed INTEGER,state INTEGER,play INTEGER,votes INTEGER,my_vote TEXT,answers TEXT);";
        String CREATE_TABLE_POLLS_NOT_SEND = "CREATE TABLE pollNotSend(poll INTEGER PRIMARY KEY,answer INTEGER,send INTEGER);";
        String CREATE_TABLE_LEADS = "CREATE TABLE Lead(id INTEGER PRIMARY KEY,name TEXT,last_name TEXT,img TEXT,position TEXT,company TEXT);";
        String CREATE_TABLE_QAS = "CREATE TABLE qanative(id INTEGER PRIMARY KEY,name TEXT,question TEXT,user INTEGER,state INTEGER,play INTEGER,date_created TEXT,date_accepted TEXT,my_like INTEGER,likes INTEGER,anonymous INTEGER,send INTEGER,screen INTEGER);";
        String CREATE_TABLE_QAS_NOT_SEND = "CREATE TABLE qaNotSend(id INTEGER PRIMARY KEY,name TEXT,question TEXT,anonymous INTEGER,screen INTEGER,send INTEGER);";
        String CREATE_TABLE_SCREEN = "CREATE TABLE screen(id INTEGER PRIMARY KEY,name TEXT);";
        String CREATE_TABLE_MESSAGES_NOT_SEND = "CREATE TABLE messages_not_send(ref INTEGER PRIMARY KEY,chat_to INTEGER,sender TEXT,message TEXT,utc INTEGER,date TEXT,type INTEGER,file TEXT,send INTEGER,readed INTEGER);";
        String CREATE_TABLE_INTERACTIVE_MAP = "CREATE TABLE interactive_map(idPoint INTEGER PRIMARY KEY,image TEXT,id INTEGER,desc TEXT,number TEXT,type INTEGER,x INTEGER,array_points TEXT,y INTEGER);";
        String CREATE_TABLE_GAMIFICATION = "CREATE TABLE gamification(id INTEGER PRIMARY KEY,title TEXT,module INTEGER,task_array TEXT,desc TEXT,tasks INTEGER);";
        String CREATE_TABLE_TASK = "CREATE TABLE task(id INTEGER PRIMARY KEY,gamification INTEGER,title TEXT,points INTEGER,source INTEGER,points_user INTEGER,done INTEGER);";
        String CREATE_TABLE_SPEAKER = "CREATE TABLE speaker(id INTEGER PRIMARY KEY,name TEXT,lastname TEXT,company TEXT,position TEXT,email TEXT,web TEXT,city TEXT,country TEXT,description TEXT,linkedin TEXT,facebook TEXT,twitter TEXT,instagram TEXT,sort INTEGER,user INTEGER,image TEXT);";
        String CREATE_TABLE_GAME_QR = "CREATE TABLE game_qr(id INTEGER PRIMARY KEY,title TEXT, code TEXT, url TEXT, scanned INTEGER);";
        String CREATE_TABLE_GAME_WALL = "CREATE TABLE game_wall(id INTEGER PRIMARY KEY);";
        String CREATE_TABLE_QUIZ = "CREATE TABLE quiz(id INTEGER PRIMARY KEY,title TEXT,limit_time INTEGER,maked INTEGER,launch_time TEXT,quiz_array TEXT,desc TEXT,closed INTEGER);";
        String CREATE_TABLE_PHOTOS = "CREATE TABLE Photo(id INTEGER PRIMARY KEY,user INTEGER,image TEXT,desc TEXT,thumb TEXT);";
        String CREATE_TABLE_GALLERY="CREATE TABLE Gallery(id INTEGER PRIMARY KEY,name TEXT,image TEXT,date TEXT,total INTEGER,thumb TEXT);";
        String CREATE_TABLE_AGENDA_SLOT = "CREATE TABLE AgendaSlot(id INTEGER PRIMARY KEY,id_agenda INTEGER,agenda_date TEXT,time_start TEXT,time_end TEXT,assistance INTEGER,capacity INTEGER,my INTEGER);";
        // The table created last. A new table needs its statement added here, a matching DROP
        // added to onUpgrade, and a higher DATABASE_VERSION so that existing files receive it.
        String CREATE_TABLE_MAP_EXHIBITOR = "CREATE TABLE exhibitor_map(id INTEGER PRIMARY KEY,image TEXT);";

        //Attendee
		db.execSQL(CREATE_TABLE_ATTENDEE);
        //Attendee_Messages
		db.execSQL(CREATE_TABLE_ATTENDEE_MESSAGES);
        //Meetmap
		db.execSQL(CREATE_TABLE_MEETMAP);
        //Roles
	    db.execSQL(CREATE_TABLE_ROLES);
        //CatAgenda
	    db.execSQL(CREATE_TABLE_CATAGENDA);
        //Agenda
	    db.execSQL(CREATE_TABLE_AGENDA);
        //Messages
	    db.execSQL(CREATE_TABLE_MESSAGES);
        //Boards
	    db.execSQL(CREATE_TABLE_BOARDS);
        //Messages Boards
	    db.execSQL(CREATE_TABLE_MESSAGES_BOARDS);
        //Event
		db.execSQL(CREATE_TABLE_EVENTS);
        //MenuDynamic
		db.execSQL(CREATE_TABLE_MENU);
        //Documents
		db.execSQL(CREATE_TABLE_DOCUMENTS);
        //Surveys
	    db.execSQL(CREATE_TABLE_SURVEYS);
        //Categoria Sponsors
		db.execSQL(CREATE_TABLE_CATSPONSORS);
        //Notificaciones
		db.execSQL(CREATE_TABLE_NOTIS);
        //Scanner
		db.execSQL(CREATE_TABLE_SCAN);
        //Session
		db.execSQL(CREATE_TABLE_SESSION);
        //Menu 2
	    db.execSQL(CREATE_TABLE_MENU2);
        //Documents Folders
	    db.execSQL(CREATE_TABLE_DOCUMENTS_FOLDER);
        //Meetings
	    db.execSQL(CREATE_TABLE_MEETINGS);
        //Meetings Slot
	    db.execSQL(CREATE_TABLE_MEETINGS_SLOTS);
        //Slots
	    db.execSQL(CREATE_TABLE_SLOTS);
        //Access Control
	    db.execSQL(CREATE_TABLE_ACCESS_CONTROL);
        //E Surveys
	    db.execSQL(CREATE_TABLE_ESURVEYS);
        //Tickets
	    db.execSQL(CREATE_TABLE_TICKETS);
        //Join
	    db.execSQL(CREATE_TABLE_JOIN);
        //Blank Page
	    db.execSQL(CREATE_TABLE_BLANK_PAGE);
        //Polls
	    db.execSQL(CREATE_TABLE_POLLS);
        //Poll NotSend
	    db.execSQL(CREATE_TABLE_POLLS_NOT_SEND);
        //Leads
	    db.execSQL(CREATE_TABLE_LEADS);
        //Q&As
	    db.execSQL(CREATE_TABLE_QAS);
        //Q&A Not Send
	    db.execSQL(CREATE_TABLE_QAS_NOT_SEND);
        //Screen
	    db.execSQL(CREATE_TABLE_SCREEN);
        //Message Not Send
	    db.execSQL(CREATE_TABLE_MESSAGES_NOT_SEND);
        //Map interactive
	    db.execSQL(CREATE_TABLE_INTERACTIVE_MAP);
        //Gamification
	    db.execSQL(CREATE_TABLE_GAMIFICATION);
        //Task
	    db.execSQL(CREATE_TABLE_TASK);
        //Speakers
	    db.execSQL(CREATE_TABLE_SPEAKER);
        //QR Game
	    db.execSQL(CREATE_TABLE_GAME_QR);
        //Wall game
	    db.execSQL(CREATE_TABLE_GAME_WALL);
        //Quiz
	    db.execSQL(CREATE_TABLE_QUIZ);
        //Photo
	    db.execSQL(CREATE_TABLE_PHOTOS);
        //Gallery
	    db.execSQL(CREATE_TABLE_GALLERY);
        //Agenda Slot
	    db.execSQL(CREATE_TABLE_AGENDA_SLOT);
        //Exhibitor Map
        db.execSQL(CREATE_TABLE_MAP_EXHIBITOR);
    }

    /**
     * Ignores oldVersion and newVersion. Any upgrade, whether from 262 or from 1, drops every
     * table and recreates it empty, so all stored rows are lost. Each table created in onCreate
     * has a matching drop below. If a table were added to onCreate without one, the onCreate call
     * at the end would fail with "table already exists". SQLiteOpenHelper runs this in one
     * transaction with that onCreate call, so a failure rolls back to the old version and keeps
     * the old data.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL(DROP_TABLE_ATTENDEE);
		db.execSQL(DROP_TABLE_ATTENDEE_MESSAGES);
		db.execSQL(DROP_TABLE_MEETMAP);
		db.execSQL(DROP_TABLE_ROLES);
        db.execSQL(DROP_TABLE_CATAGENDA);
        db.execSQL(DROP_TABLE_AGENDA);
        db.execSQL(DROP_TABLE_MESSAGES);
        db.execSQL(DROP_TABLE_BOARDS);
        db.execSQL(DROP_TABLE_MESSAGES_BOARDS);
        db.execSQL(DROP_TABLE_EVENTS);
        db.execSQL(DROP_TABLE_MENU);
        db.execSQL(DROP_TABLE_DOCUMENTS);
        db.execSQL(DROP_TABLE_SURVEYS);
        db.execSQL(DROP_TABLE_CATSPONSORS);
        db.execSQL(DROP_TABLE_NOTIS);
        db.execSQL(DROP_TABLE_SCAN);
        // Session and scanner have no key, but DROP removes them the same way as the keyed tables,
        // so they also start empty after an upgrade.
        db.execSQL(DROP_TABLE_SESSION);
        db.execSQL(DROP_TABLE_MENU2);
        db.execSQL(DROP_TABLE_DOCUMENTS_FOLDER);
        db.execSQL(DROP_TABLE_MEETINGS);
        db.execSQL(DROP_TABLE_MEETINGS_SLOTS);
        db.execSQL(DROP_TABLE_SLOTS);
        db.execSQL(DROP_TABLE_ACCESS_CONTROL);
        db.execSQL(DROP_TABLE_ESURVEYS);
        db.execSQL(DROP_TABLE_TICKETS);
        db.execSQL(DROP_TABLE_JOIN);
        // Drops blankPage by name, so a copy of the table rebuilt by other code through the public
        // CREATE string is removed here as well.
        db.execSQL(DROP_TABLE_BLANK_PAGE);
        db.execSQL(DROP_TABLE_POLLS);
        db.execSQL(DROP_TABLE_POLLS_NOT_SEND);
        db.execSQL(DROP_TABLE_LEADS);
        db.execSQL(DROP_TABLE_QAS);
        db.execSQL(DROP_TABLE_QAS_NOT_SEND);
        db.execSQL(DROP_TABLE_SCREEN);
        db.execSQL(DROP_TABLE_MESSAGES_NOT_SEND);
        db.execSQL(DROP_TABLE_INTERACTIVE_MAP);
        db.execSQL(DROP_TABLE_GAMIFICATION);
        db.execSQL(DROP_TABLE_TASK);
        db.execSQL(DROP_TABLE_SPEAKER);
        db.execSQL(DROP_TABLE_GAME_QR);
        db.execSQL(DROP_TABLE_GAME_WALL);
        db.execSQL(DROP_TABLE_QUIZ);
        db.execSQL(DROP_TABLE_PHOTOS);
        db.execSQL(DROP_TABLE_GALLERY);
        db.execSQL(DROP_TABLE_AGENDA_SLOT);
        // The last drop. The onCreate call that follows recreates the full set in the same
        // transaction, so no caller sees the file with tables missing.
        db.execSQL(DROP_TABLE_MAP_EXHIBITOR);
        // Create tables again
        onCreate(db);
    }
}
