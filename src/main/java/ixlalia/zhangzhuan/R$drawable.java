/*
 * Maps each drawable resource name to the int ID that Android's resource build gave it. Code can
 * then pass a compile-time constant to calls such as Resources.getDrawable or
 * ImageView.setImageResource instead of looking the image up by a string. Every member is a public
 * static final int, and there is no method and no changing state, so no call order applies. Every
 * value shares the high bytes 0x7f02. The low 16 bits count up by one per name in sorted name
 * order, which ties each field to one slot of the packaged resource table.
 */
package ixlalia.zhangzhuan;

/**
 * Because the class is final and holds only static members, it cannot be subclassed and needs no
 * instance. Each field is a compile-time constant, so javac copies the number into every class
 * that reads it instead of reading it at run time. A class compiled against an older copy of these
 * numbers therefore keeps the old values until it is rebuilt too. The dollar sign is an ordinary
 * identifier character in Java, so R$drawable is a plain class name here.
 */
public final class R$drawable {
    /**
     * Under Android's resource ID layout, 0x7f020000 splits into three parts: package byte 0x7f
     * (the app's own resources, where framework resources use 0x01), type byte 0x02 (the type all
     * drawables share in this build) and entry index 0x0000. This first name in sort order
     * therefore takes entry 0. The packaged resource table must hold the matching entry at that
     * slot. Changing the number here alone makes lookups return another image or throw
     * Resources.NotFoundException.
     */
    public static final int activity_apply=0x7f020000;
    /**
     * Entry indices follow the character-code order of the names, so activity_bg takes index 1
     * right after activity_apply. A new drawable whose name sorted between the two would take
     * index 1 at the next build and push this ID and every later one up by one. Such IDs must
     * therefore not be stored across builds.
     */
    public static final int activity_bg=0x7f020001;
    public static final int activity_comment=0x7f020002;
    public static final int activity_count=0x7f020003;
    public static final int activity_local=0x7f020004;
    public static final int activity_manager_bg=0x7f020005;
    public static final int activity_message=0x7f020006;
    public static final int activity_money=0x7f020007;
    public static final int activity_share=0x7f020008;
    public static final int activity_time=0x7f020009;
    public static final int activity_tool_bg=0x7f02000a;
    /**
     * Each constant is only a key. Its value carries no size, color or file data, and it selects
     * whatever the packaged table holds at this index, here 0x000b, the twelfth name.
     */
    public static final int apply_phone=0x7f02000b;
    /**
     * The identifier must match the resource's name character for character, as it stands. A
     * reference spelled any other way would not compile against this class.
     */
    public static final int attentino_add=0x7f02000c;
    public static final int attention_cancel=0x7f02000d;
    public static final int attention_each=0x7f02000e;
    /**
     * auth_nor and auth_sel are not adjacent, because auth_photo_1 and auth_photo_2 sort between
     * them: "auth_n" < "auth_p" < "auth_s". Names that look paired therefore cannot be reached
     * from one another by adding an offset.
     */
    public static final int auth_nor=0x7f02000f;
    public static final int auth_photo_1=0x7f020010;
    public static final int auth_photo_2=0x7f020011;
    public static final int auth_sel=0x7f020012;
    /**
     * The batch_upload_ names sit together only because they share a prefix in a sorted list.
     * Index order carries no grouping, so code must not step from batch_upload_back (0x13) to find
     * a sibling: a new name with that prefix would land among them and shift the rest.
     */
    public static final int batch_upload_back=0x7f020013;
    public static final int batch_upload_cancel=0x7f020014;
    public static final int batch_upload_folder=0x7f020015;
    public static final int batch_upload_progress_bg=0x7f020016;
    public static final int batch_upload_select=0x7f020017;
    /**
     * The bg_ group starts at index 0x18 (24). It follows batch_upload_select because 'a' sorts
     * before 'g' at the second character.
     */
    public static final int bg_actlogin=0x7f020018;
    public static final int bg_chat_mmsg=0x7f020019;
    public static final int bg_chat_omsg=0x7f02001a;
    public static final int bg_chat_time=0x7f02001b;
    /**
     * bg_chat_tools_recording sorts before bg_chat_tools_recording_press because a name that is a
     * prefix of another always comes first in this order.
     */
    public static final int bg_chat_tools_recording=0x7f02001c;
    public static final int bg_chat_tools_recording_press=0x7f02001d;
    public static final int bg_form=0x7f02001e;
    public static final int bg_item=0x7f02001f;
    public static final int bg_letter_toast=0x7f020020;
    public static final int bg_login_bottom=0x7f020021;
    public static final int bg_piechartinfo=0x7f020022;
    public static final int bg_right_top=0x7f020023;
    public static final int bg_selectedmode_corner=0x7f020024;
    public static final int bg_shop_bottom=0x7f020025;
    public static final int bg_spinner=0x7f020026;
    public static final int bg_spinner_pressed=0x7f020027;
    /**
     * bidding_comment_btn, bidding_end_btn and bidding_offer_btn take 0x28 to 0x2a in alphabetical
     * order of the word after bidding_, not in any order of use.
     */
    public static final int bidding_comment_btn=0x7f020028;
    public static final int bidding_end_btn=0x7f020029;
    public static final int bidding_offer_btn=0x7f02002a;
    public static final int bidding_price=0x7f02002b;
    public static final int bidding_time_icon=0x7f02002c;
    /**
     * blue_btn (0x2d) comes before blue_btn_nor and blue_btn_sel by the prefix rule. The three IDs
     * differ by one, but that closeness holds only until another blue_btn name is added.
     */
    public static final int blue_btn=0x7f02002d;
    public static final int blue_btn_nor=0x7f02002e;
    public static final int blue_btn_sel=0x7f02002f;
    /**
     * blue_circel_nor and blue_circel_sel must be referenced with exactly this spelling.
     */
    public static final int blue_circel_nor=0x7f020030;
    public static final int blue_circel_sel=0x7f020031;
    public static final int blue_frame_bg=0x7f020032;
    public static final int btn_red=0x7f020033;
    public static final int button_call_nor=0x7f020034;
    public static final int button_call_sel=0x7f020035;
    /**
     * camera_crop_height and camera_crop_width are drawable IDs like the rest. Although the names
     * mention a size, the constants hold resource indices (0x36 and 0x37), not pixel or dp values.
     * Passing one where a dimension is expected would use the raw ID as a number.
     */
    public static final int camera_crop_height=0x7f020036;
    public static final int camera_crop_width=0x7f020037;
    public static final int chat_icon=0x7f020038;
    public static final int chat_keyboard=0x7f020039;
    public static final int chat_resend=0x7f02003a;
    /**
     * chat_tools_face comes before chat_tools_face_nor and chat_tools_face_sel under the prefix
     * rule. The same three-name pattern repeats for photo, present and takephoto, at 0x3e, 0x41
     * and 0x44.
     */
    public static final int chat_tools_face=0x7f02003b;
    public static final int chat_tools_face_nor=0x7f02003c;
    public static final int chat_tools_face_sel=0x7f02003d;
    public static final int chat_tools_photo=0x7f02003e;
    public static final int chat_tools_photo_nor=0x7f02003f;
    public static final int chat_tools_photo_sel=0x7f020040;
    public static final int chat_tools_present=0x7f020041;
    public static final int chat_tools_present_nor=0x7f020042;
    public static final int chat_tools_present_sel=0x7f020043;
    public static final int chat_tools_takephoto=0x7f020044;
    public static final int chat_tools_takephoto_nor=0x7f020045;
    public static final int chat_tools_takephoto_sel=0x7f020046;
    public static final int check_box_img=0x7f020047;
    public static final int check_box_nor=0x7f020048;
    public static final int check_box_sel=0x7f020049;
    public static final int check_btn=0x7f02004a;
    /**
     * The circle_ group runs from 0x4b to 0x59. Within it, plain names such as circle_comment
     * precede their suffixed forms such as circle_comment_auto.
     */
    public static final int circle_comment=0x7f02004b;
    public static final int circle_comment_auto=0x7f02004c;
    public static final int circle_gift=0x7f02004d;
    public static final int circle_gift_auto=0x7f02004e;
    public static final int circle_gift_nor=0x7f02004f;
    public static final int circle_gift_sel=0x7f020050;
    public static final int circle_operate=0x7f020051;
    public static final int circle_praise=0x7f020052;
    public static final int circle_praise_auto=0x7f020053;
    public static final int circle_praise_bg=0x7f020054;
    public static final int circle_praise_nor=0x7f020055;
    public static final int circle_praise_sel=0x7f020056;
    public static final int circle_publish=0x7f020057;
    public static final int circle_publish_nor=0x7f020058;
    public static final int circle_publish_sel=0x7f020059;
    /**
     * default_head, default_launch and default_rank are ordinary entries at 0x5a to 0x5c. Nothing
     * in this class marks them as fallbacks; any default role comes from how callers use them.
     */
    public static final int default_head=0x7f02005a;
    public static final int default_launch=0x7f02005b;
    public static final int default_rank=0x7f02005c;
    /**
     * delete is a valid Java identifier, and it maps to entry 0x5d like any other name.
     */
    public static final int delete=0x7f02005d;
    public static final int divider_selectedmode=0x7f02005e;
    public static final int dot_selected=0x7f02005f;
    public static final int dot_unselected=0x7f020060;
    public static final int dynamic_bg=0x7f020061;
    public static final int dynamic_point=0x7f020062;
    public static final int edit_bg=0x7f020063;
    /**
     * The emoji_ block starts here at index 0x64 (100) and runs to emoji_3297 at 0x177 (375): 276
     * constants whose suffix is made of digits and the letters a to f. The suffixes are compared
     * as text, so their order differs from numeric order when lengths differ. For example,
     * emoji_2122 (0x15d) follows emoji_1f6c0 (0x15c) because '2' > '1', even though the shorter
     * suffix read as a number is smaller.
     */
    public static final int emoji_1f004=0x7f020064;
    /**
     * Only the suffixes listed here have a constant. Code that builds a name such as "emoji_" plus
     * a suffix and resolves it through Resources.getIdentifier with type "drawable" gets 0 for a
     * missing name, so it has to handle 0 rather than assume every suffix has an image.
     */
    public static final int emoji_1f197=0x7f020065;
    public static final int emoji_1f302=0x7f020066;
    public static final int emoji_1f30a=0x7f020067;
    public static final int emoji_1f319=0x7f020068;
    public static final int emoji_1f31f=0x7f020069;
    public static final int emoji_1f334=0x7f02006a;
    public static final int emoji_1f335=0x7f02006b;
    public static final int emoji_1f337=0x7f02006c;
    public static final int emoji_1f338=0x7f02006d;
    public static final int emoji_1f339=0x7f02006e;
    public static final int emoji_1f33a=0x7f02006f;
    public static final int emoji_1f33b=0x7f020070;
    public static final int emoji_1f33e=0x7f020071;
    public static final int emoji_1f340=0x7f020072;
    public static final int emoji_1f341=0x7f020073;
    public static final int emoji_1f342=0x7f020074;
    public static final int emoji_1f343=0x7f020075;
    public static final int emoji_1f345=0x7f020076;
    public static final int emoji_1f346=0x7f020077;
    public static final int emoji_1f349=0x7f020078;
    public static final int emoji_1f34a=0x7f020079;
    public static final int emoji_1f34e=0x7f02007a;
    public static final int emoji_1f353=0x7f02007b;
    public static final int emoji_1f354=0x7f02007c;
    public static final int emoji_1f358=0x7f02007d;
    public static final int emoji_1f359=0x7f02007e;
    public static final int emoji_1f35a=0x7f02007f;
    public static final int emoji_1f35b=0x7f020080;
    public static final int emoji_1f35c=0x7f020081;
    public static final int emoji_1f35d=0x7f020082;
    public static final int emoji_1f35e=0x7f020083;
    public static final int emoji_1f35f=0x7f020084;
    public static final int emoji_1f361=0x7f020085;
    public static final int emoji_1f363=0x7f020086;
    public static final int emoji_1f366=0x7f020087;
    public static final int emoji_1f367=0x7f020088;
    public static final int emoji_1f370=0x7f020089;
    public static final int emoji_1f371=0x7f02008a;
    public static final int emoji_1f372=0x7f02008b;
    public static final int emoji_1f373=0x7f02008c;
    public static final int emoji_1f375=0x7f02008d;
    public static final int emoji_1f376=0x7f02008e;
    public static final int emoji_1f378=0x7f02008f;
    public static final int emoji_1f37a=0x7f020090;
    public static final int emoji_1f37b=0x7f020091;
    public static final int emoji_1f380=0x7f020092;
    public static final int emoji_1f381=0x7f020093;
    public static final int emoji_1f382=0x7f020094;
    public static final int emoji_1f383=0x7f020095;
    public static final int emoji_1f384=0x7f020096;
    public static final int emoji_1f385=0x7f020097;
    public static final int emoji_1f388=0x7f020098;
    public static final int emoji_1f389=0x7f020099;
    public static final int emoji_1f38d=0x7f02009a;
    public static final int emoji_1f38e=0x7f02009b;
    public static final int emoji_1f3a4=0x7f02009c;
    public static final int emoji_1f3a5=0x7f02009d;
    public static final int emoji_1f3b0=0x7f02009e;
    public static final int emoji_1f3b5=0x7f02009f;
    public static final int emoji_1f3b8=0x7f0200a0;
    public static final int emoji_1f3be=0x7f0200a1;
    public static final int emoji_1f3bf=0x7f0200a2;
    public static final int emoji_1f3c0=0x7f0200a3;
    public static final int emoji_1f3c1=0x7f0200a4;
    public static final int emoji_1f3c3=0x7f0200a5;
    public static final int emoji_1f3c4=0x7f0200a6;
    public static final int emoji_1f3c6=0x7f0200a7;
    public static final int emoji_1f3c8=0x7f0200a8;
    public static final int emoji_1f3ca=0x7f0200a9;
    public static final int emoji_1f3e0=0x7f0200aa;
    public static final int emoji_1f3e5=0x7f0200ab;
    public static final int emoji_1f3e6=0x7f0200ac;
    public static final int emoji_1f3e7=0x7f0200ad;
    public static final int emoji_1f3e8=0x7f0200ae;
    public static final int emoji_1f3ea=0x7f0200af;
    /**
     * The block has no gaps, so subtracting 0x7f020064 from an emoji constant gives its position
     * in the block. For emoji_1f40d at 0x7f0200b0 that is 0xb0 - 0x64 = 76. Adding or removing any
     * emoji name moves the positions of all names that sort after it.
     */
    public static final int emoji_1f40d=0x7f0200b0;
    public static final int emoji_1f40e=0x7f0200b1;
    public static final int emoji_1f414=0x7f0200b2;
    public static final int emoji_1f417=0x7f0200b3;
    public static final int emoji_1f419=0x7f0200b4;
    public static final int emoji_1f41a=0x7f0200b5;
    public static final int emoji_1f41b=0x7f0200b6;
    public static final int emoji_1f420=0x7f0200b7;
    public static final int emoji_1f424=0x7f0200b8;
    public static final int emoji_1f426=0x7f0200b9;
    public static final int emoji_1f427=0x7f0200ba;
    public static final int emoji_1f428=0x7f0200bb;
    public static final int emoji_1f42c=0x7f0200bc;
    public static final int emoji_1f42d=0x7f0200bd;
    public static final int emoji_1f42e=0x7f0200be;
    public static final int emoji_1f42f=0x7f0200bf;
    public static final int emoji_1f430=0x7f0200c0;
    public static final int emoji_1f431=0x7f0200c1;
    public static final int emoji_1f433=0x7f0200c2;
    public static final int emoji_1f434=0x7f0200c3;
    public static final int emoji_1f435=0x7f0200c4;
    public static final int emoji_1f436=0x7f0200c5;
    public static final int emoji_1f437=0x7f0200c6;
    public static final int emoji_1f438=0x7f0200c7;
    public static final int emoji_1f439=0x7f0200c8;
    public static final int emoji_1f43a=0x7f0200c9;
    public static final int emoji_1f43b=0x7f0200ca;
    public static final int emoji_1f440=0x7f0200cb;
    public static final int emoji_1f442=0x7f0200cc;
    public static final int emoji_1f443=0x7f0200cd;
    public static final int emoji_1f444=0x7f0200ce;
    public static final int emoji_1f446=0x7f0200cf;
    public static final int emoji_1f447=0x7f0200d0;
    public static final int emoji_1f448=0x7f0200d1;
    public static final int emoji_1f449=0x7f0200d2;
    public static final int emoji_1f44a=0x7f0200d3;
    public static final int emoji_1f44c=0x7f0200d4;
    public static final int emoji_1f44d=0x7f0200d5;
    public static final int emoji_1f44e=0x7f0200d6;
    public static final int emoji_1f44f=0x7f0200d7;
    public static final int emoji_1f450=0x7f0200d8;
    public static final int emoji_1f451=0x7f0200d9;
    public static final int emoji_1f452=0x7f0200da;
    public static final int emoji_1f455=0x7f0200db;
    public static final int emoji_1f457=0x7f0200dc;
    public static final int emoji_1f459=0x7f0200dd;
    public static final int emoji_1f45c=0x7f0200de;
    public static final int emoji_1f45f=0x7f0200df;
    public static final int emoji_1f460=0x7f0200e0;
    public static final int emoji_1f462=0x7f0200e1;
    public static final int emoji_1f463=0x7f0200e2;
    public static final int emoji_1f466=0x7f0200e3;
    public static final int emoji_1f467=0x7f0200e4;
    public static final int emoji_1f468=0x7f0200e5;
    public static final int emoji_1f469=0x7f0200e6;
    public static final int emoji_1f46b=0x7f0200e7;
    public static final int emoji_1f46e=0x7f0200e8;
    public static final int emoji_1f46f=0x7f0200e9;
    public static final int emoji_1f471=0x7f0200ea;
    public static final int emoji_1f472=0x7f0200eb;
    public static final int emoji_1f473=0x7f0200ec;
    public static final int emoji_1f474=0x7f0200ed;
    public static final int emoji_1f475=0x7f0200ee;
    public static final int emoji_1f476=0x7f0200ef;
    public static final int emoji_1f477=0x7f0200f0;
    public static final int emoji_1f478=0x7f0200f1;
    public static final int emoji_1f47b=0x7f0200f2;
    public static final int emoji_1f47c=0x7f0200f3;
    public static final int emoji_1f47d=0x7f0200f4;
    public static final int emoji_1f47e=0x7f0200f5;
    public static final int emoji_1f47f=0x7f0200f6;
    public static final int emoji_1f480=0x7f0200f7;
    public static final int emoji_1f481=0x7f0200f8;
    public static final int emoji_1f482=0x7f0200f9;
    public static final int emoji_1f483=0x7f0200fa;
    public static final int emoji_1f484=0x7f0200fb;
    public static final int emoji_1f485=0x7f0200fc;
    public static final int emoji_1f486=0x7f0200fd;
    public static final int emoji_1f487=0x7f0200fe;
    public static final int emoji_1f488=0x7f0200ff;
    public static final int emoji_1f489=0x7f020100;
    public static final int emoji_1f48a=0x7f020101;
    public static final int emoji_1f48d=0x7f020102;
    public static final int emoji_1f48e=0x7f020103;
    public static final int emoji_1f48f=0x7f020104;
    public static final int emoji_1f490=0x7f020105;
    public static final int emoji_1f491=0x7f020106;
    public static final int emoji_1f493=0x7f020107;
    public static final int emoji_1f494=0x7f020108;
    public static final int emoji_1f498=0x7f020109;
    public static final int emoji_1f499=0x7f02010a;
    public static final int emoji_1f49a=0x7f02010b;
    public static final int emoji_1f49b=0x7f02010c;
    public static final int emoji_1f49c=0x7f02010d;
    public static final int emoji_1f49d=0x7f02010e;
    public static final int emoji_1f4a1=0x7f02010f;
    public static final int emoji_1f4a2=0x7f020110;
    public static final int emoji_1f4a3=0x7f020111;
    public static final int emoji_1f4a4=0x7f020112;
    public static final int emoji_1f4a6=0x7f020113;
    public static final int emoji_1f4a8=0x7f020114;
    public static final int emoji_1f4a9=0x7f020115;
    public static final int emoji_1f4aa=0x7f020116;
    public static final int emoji_1f4b0=0x7f020117;
    public static final int emoji_1f4bb=0x7f020118;
    public static final int emoji_1f4bf=0x7f020119;
    public static final int emoji_1f4de=0x7f02011a;
    public static final int emoji_1f4e0=0x7f02011b;
    public static final int emoji_1f4eb=0x7f02011c;
    public static final int emoji_1f4f1=0x7f02011d;
    public static final int emoji_1f4f7=0x7f02011e;
    public static final int emoji_1f4fa=0x7f02011f;
    public static final int emoji_1f511=0x7f020120;
    public static final int emoji_1f512=0x7f020121;
    public static final int emoji_1f513=0x7f020122;
    public static final int emoji_1f514=0x7f020123;
    public static final int emoji_1f525=0x7f020124;
    public static final int emoji_1f52b=0x7f020125;
    /**
     * emoji_1f601 sits at position 0x126 - 0x64 = 194 in the block. That position follows only
     * from the text order of the suffixes before it, not from the suffix value.
     */
    public static final int emoji_1f601=0x7f020126;
    public static final int emoji_1f602=0x7f020127;
    public static final int emoji_1f603=0x7f020128;
    public static final int emoji_1f604=0x7f020129;
    public static final int emoji_1f609=0x7f02012a;
    public static final int emoji_1f60a=0x7f02012b;
    public static final int emoji_1f60c=0x7f02012c;
    public static final int emoji_1f60d=0x7f02012d;
    public static final int emoji_1f60f=0x7f02012e;
    public static final int emoji_1f612=0x7f02012f;
    public static final int emoji_1f613=0x7f020130;
    public static final int emoji_1f614=0x7f020131;
    public static final int emoji_1f616=0x7f020132;
    public static final int emoji_1f618=0x7f020133;
    public static final int emoji_1f61a=0x7f020134;
    public static final int emoji_1f61c=0x7f020135;
    public static final int emoji_1f61d=0x7f020136;
    public static final int emoji_1f61e=0x7f020137;
    public static final int emoji_1f620=0x7f020138;
    public static final int emoji_1f621=0x7f020139;
    public static final int emoji_1f622=0x7f02013a;
    public static final int emoji_1f623=0x7f02013b;
    public static final int emoji_1f625=0x7f02013c;
    public static final int emoji_1f628=0x7f02013d;
    public static final int emoji_1f62a=0x7f02013e;
    public static final int emoji_1f62d=0x7f02013f;
    public static final int emoji_1f630=0x7f020140;
    public static final int emoji_1f631=0x7f020141;
    public static final int emoji_1f632=0x7f020142;
    public static final int emoji_1f633=0x7f020143;
    public static final int emoji_1f637=0x7f020144;
    public static final int emoji_1f645=0x7f020145;
    public static final int emoji_1f646=0x7f020146;
    public static final int emoji_1f64c=0x7f020147;
    public static final int emoji_1f64f=0x7f020148;
    public static final int emoji_1f680=0x7f020149;
    public static final int emoji_1f683=0x7f02014a;
    public static final int emoji_1f684=0x7f02014b;
    public static final int emoji_1f689=0x7f02014c;
    public static final int emoji_1f691=0x7f02014d;
    public static final int emoji_1f692=0x7f02014e;
    public static final int emoji_1f693=0x7f02014f;
    public static final int emoji_1f695=0x7f020150;
    public static final int emoji_1f697=0x7f020151;
    public static final int emoji_1f699=0x7f020152;
    public static final int emoji_1f6a4=0x7f020153;
    public static final int emoji_1f6a5=0x7f020154;
    public static final int emoji_1f6a7=0x7f020155;
    public static final int emoji_1f6ac=0x7f020156;
    public static final int emoji_1f6b2=0x7f020157;
    public static final int emoji_1f6b6=0x7f020158;
    public static final int emoji_1f6b9=0x7f020159;
    public static final int emoji_1f6ba=0x7f02015a;
    public static final int emoji_1f6bd=0x7f02015b;
    public static final int emoji_1f6c0=0x7f02015c;
    /**
     * emoji_2122 starts the run of four-character suffixes. Every five-character suffix above
     * begins with '1', and '1' sorts before '2', so all of them come earlier regardless of length.
     */
    public static final int emoji_2122=0x7f02015d;
    public static final int emoji_2600=0x7f02015e;
    public static final int emoji_2601=0x7f02015f;
    public static final int emoji_2614=0x7f020160;
    public static final int emoji_2615=0x7f020161;
    public static final int emoji_261d=0x7f020162;
    public static final int emoji_263a=0x7f020163;
    public static final int emoji_2663=0x7f020164;
    public static final int emoji_2668=0x7f020165;
    public static final int emoji_26a0=0x7f020166;
    public static final int emoji_26a1=0x7f020167;
    public static final int emoji_26bd=0x7f020168;
    public static final int emoji_26c4=0x7f020169;
    public static final int emoji_26ea=0x7f02016a;
    public static final int emoji_26f5=0x7f02016b;
    public static final int emoji_2708=0x7f02016c;
    public static final int emoji_270a=0x7f02016d;
    public static final int emoji_270b=0x7f02016e;
    public static final int emoji_270c=0x7f02016f;
    public static final int emoji_2728=0x7f020170;
    public static final int emoji_274c=0x7f020171;
    public static final int emoji_2754=0x7f020172;
    public static final int emoji_2755=0x7f020173;
    public static final int emoji_2764=0x7f020174;
    /**
     * emoji_2b55 follows emoji_2764 because digits ('7' is 0x37) sort before letters ('b' is 0x62)
     * in character-code order.
     */
    public static final int emoji_2b55=0x7f020175;
    public static final int emoji_303d=0x7f020176;
    /**
     * emoji_3297 ends the block at 0x177. The next name, empty, starts the non-emoji entries at
     * 0x178, so a range check for emoji IDs is 0x7f020064 to 0x7f020177 inclusive.
     */
    public static final int emoji_3297=0x7f020177;
    /**
     * empty is a real drawable with its own nonzero ID, 0x7f020178. Passing it selects the image
     * stored at that index, which is not the same as passing 0: no constant here uses 0, and
     * Android treats 0 as no resource.
     */
    public static final int empty=0x7f020178;
    public static final int empty_photo=0x7f020179;
    public static final int enterprise_requirement=0x7f02017a;
    public static final int filter_icon=0x7f02017b;
    /**
     * float_bubble, float_leaf and float_snow sit at 0x17c to 0x17e in alphabetical order, so
     * their relative order says nothing about any sequence in which they are shown.
     */
    public static final int float_bubble=0x7f02017c;
    public static final int float_leaf=0x7f02017d;
    public static final int float_snow=0x7f02017e;
    public static final int follow_both=0x7f02017f;
    public static final int follow_direction=0x7f020180;
    public static final int follow_one=0x7f020181;
    public static final int friend_share_bg=0x7f020182;
    public static final int gray_bg=0x7f020183;
    /**
     * The ic_ group runs from 0x184 to 0x1a5. Pairs such as ic_center_head_albums and
     * ic_center_head_albums_press sit side by side because the second name extends the first.
     */
    public static final int ic_action_search=0x7f020184;
    public static final int ic_camera=0x7f020185;
    public static final int ic_center_head_albums=0x7f020186;
    public static final int ic_center_head_albums_press=0x7f020187;
    public static final int ic_center_head_menu=0x7f020188;
    public static final int ic_center_head_menu_press=0x7f020189;
    public static final int ic_chat_keyboard=0x7f02018a;
    public static final int ic_chat_keyboard_press=0x7f02018b;
    public static final int ic_chat_mrecord=0x7f02018c;
    public static final int ic_chat_orecord=0x7f02018d;
    public static final int ic_chat_record=0x7f02018e;
    public static final int ic_chat_record_press=0x7f02018f;
    public static final int ic_chat_tools=0x7f020190;
    public static final int ic_chat_tools_press=0x7f020191;
    public static final int ic_check=0x7f020192;
    public static final int ic_countdownclock=0x7f020193;
    public static final int ic_delete=0x7f020194;
    public static final int ic_delete_press=0x7f020195;
    /**
     * ic_emptyview_album is ordered by its name like any other entry. Its ID has no link to the
     * separate drawable named empty at 0x178.
     */
    public static final int ic_emptyview_album=0x7f020196;
    public static final int ic_female=0x7f020197;
    public static final int ic_goback=0x7f020198;
    public static final int ic_goback_pressed=0x7f020199;
    public static final int ic_head_who=0x7f02019a;
    public static final int ic_index_distance=0x7f02019b;
    public static final int ic_index_fans=0x7f02019c;
    public static final int ic_info=0x7f02019d;
    public static final int ic_info_press=0x7f02019e;
    public static final int ic_launcher=0x7f02019f;
    public static final int ic_left_editinfo=0x7f0201a0;
    public static final int ic_male=0x7f0201a1;
    public static final int ic_modelinfo_praise=0x7f0201a2;
    public static final int ic_msg_head=0x7f0201a3;
    public static final int ic_uncheck=0x7f0201a4;
    public static final int ic_wallet=0x7f0201a5;
    /**
     * indicator_autocrop at 0x1a6 comes before the info_ group because "ind" sorts before "inf".
     */
    public static final int indicator_autocrop=0x7f0201a6;
    public static final int info_auth=0x7f0201a7;
    public static final int info_background_edit=0x7f0201a8;
    public static final int info_background_edit_nor=0x7f0201a9;
    public static final int info_background_edit_sel=0x7f0201aa;
    public static final int info_detail_album=0x7f0201ab;
    public static final int info_detail_attention=0x7f0201ac;
    public static final int info_detail_attention_nor=0x7f0201ad;
    public static final int info_detail_attention_sel=0x7f0201ae;
    public static final int info_detail_bg=0x7f0201af;
    public static final int info_detail_bottom_bg=0x7f0201b0;
    public static final int info_detail_bwh=0x7f0201b1;
    public static final int info_detail_chat=0x7f0201b2;
    public static final int info_detail_circle=0x7f0201b3;
    public static final int info_detail_detail_icon=0x7f0201b4;
    public static final int info_detail_dynamic=0x7f0201b5;
    public static final int info_detail_height=0x7f0201b6;
    public static final int info_detail_mood_icon=0x7f0201b7;
    public static final int info_detail_phone=0x7f0201b8;
    public static final int info_detail_report=0x7f0201b9;
    public static final int info_detail_sign=0x7f0201ba;
    public static final int info_detail_sign_nor=0x7f0201bb;
    public static final int info_detail_sign_sel=0x7f0201bc;
    public static final int info_detail_weight=0x7f0201bd;
    public static final int item_chat_bg=0x7f0201be;
    public static final int item_click=0x7f0201bf;
    public static final int item_model_info_bg=0x7f0201c0;
    public static final int item_schedule_end_logo=0x7f0201c1;
    public static final int item_schedule_ing_logo=0x7f0201c2;
    public static final int item_transparent_click=0x7f0201c3;
    /**
     * jiaztu is used exactly as spelled. Its ID, 0x1c4, places it between the info_/item_ names
     * and launcher_1 by plain character order.
     */
    public static final int jiaztu=0x7f0201c4;
    /**
     * launcher_1 to launcher_5 sit at 0x1c5 to 0x1c9 in numeric order only because every suffix is
     * a single digit. So launcher_1 + 2 = 0x7f0201c7 is launcher_3. A launcher_10 would sort
     * between launcher_1 and launcher_2 and break that arithmetic.
     */
    public static final int launcher_1=0x7f0201c5;
    public static final int launcher_2=0x7f0201c6;
    public static final int launcher_3=0x7f0201c7;
    public static final int launcher_4=0x7f0201c8;
    public static final int launcher_5=0x7f0201c9;
    /**
     * load_progress comes before loading because at the fifth character '_' (0x5f) sorts before
     * 'i' (0x69).
     */
    public static final int load_progress=0x7f0201ca;
    public static final int loading=0x7f0201cb;
    /**
     * main_handler_btn, main_handler_model and main_handler_photo take 0x1cc to 0x1ce. They are
     * three independent IDs that happen to be consecutive.
     */
    public static final int main_handler_btn=0x7f0201cc;
    public static final int main_handler_model=0x7f0201cd;
    public static final int main_handler_photo=0x7f0201ce;
    public static final int manager_requirement=0x7f0201cf;
    public static final int message_new=0x7f0201d0;
    public static final int operate_attention=0x7f0201d1;
    public static final int operate_fun=0x7f0201d2;
    public static final int own_requirement=0x7f0201d3;
    public static final int pale_red_btn=0x7f0201d4;
    public static final int phone_call=0x7f0201d5;
    public static final int pic_default=0x7f0201d6;
    public static final int picture_icon=0x7f0201d7;
    public static final int pink_btn=0x7f0201d8;
    public static final int pink_btn_nor=0x7f0201d9;
    public static final int pink_btn_sel=0x7f0201da;
    public static final int popup_exception=0x7f0201db;
    public static final int popup_pay_bg=0x7f0201dc;
    public static final int popup_tip_bg=0x7f0201dd;
    public static final int progress_drawable=0x7f0201de;
    public static final int publish_add_ima_logo=0x7f0201df;
    public static final int publish_add_img=0x7f0201e0;
    public static final int publish_del_img=0x7f0201e1;
    /**
     * record_play_left and record_play_left_1 to _3 take 0x1e2 to 0x1e5, with the plain name first
     * under the prefix rule. record_play_left_1 + k gives record_play_left_(1+k) only for k from 0
     * to 2.
     */
    public static final int record_play_left=0x7f0201e2;
    public static final int record_play_left_1=0x7f0201e3;
    public static final int record_play_left_2=0x7f0201e4;
    public static final int record_play_left_3=0x7f0201e5;
    /**
     * record_play_right repeats the same four-name pattern at 0x1e6 to 0x1e9. So each right-side
     * ID is its left-side counterpart plus 4, but only while both groups keep the same set of
     * suffixes.
     */
    public static final int record_play_right=0x7f0201e6;
    public static final int record_play_right_1=0x7f0201e7;
    public static final int record_play_right_2=0x7f0201e8;
    public static final int record_play_right_3=0x7f0201e9;
    /**
     * recording_1 comes after record_play_right_3 because at the seventh character '_' (0x5f)
     * sorts before 'i' (0x69). That puts every record_ name ahead of every recording name.
     */
    public static final int recording_1=0x7f0201ea;
    /**
     * recording_10 to recording_12 sit between recording_1 and recording_2, so the twelve numbered
     * frames are not in numeric order. recording_1 + 1 = 0x7f0201eb is recording_10, and
     * recording_2 is at recording_1 + 4 = 0x7f0201ee. Code that builds a frame sequence has to
     * name each frame, not add offsets to recording_1.
     */
    public static final int recording_10=0x7f0201eb;
    public static final int recording_11=0x7f0201ec;
    public static final int recording_12=0x7f0201ed;
    public static final int recording_2=0x7f0201ee;
    public static final int recording_3=0x7f0201ef;
    public static final int recording_4=0x7f0201f0;
    public static final int recording_5=0x7f0201f1;
    public static final int recording_6=0x7f0201f2;
    public static final int recording_7=0x7f0201f3;
    public static final int recording_8=0x7f0201f4;
    public static final int recording_9=0x7f0201f5;
    /**
     * recording_cancel follows recording_9 because letters sort after digits. It therefore ends
     * the recording run at 0x1f6.
     */
    public static final int recording_cancel=0x7f0201f6;
    /**
     * The red_ names come before redpacked_open_bg because '_' (0x5f) sorts before 'p' (0x70) at
     * the fourth character.
     */
    public static final int red_first_icon=0x7f0201f7;
    public static final int red_packet_btn_1=0x7f0201f8;
    public static final int red_packet_btn_2=0x7f0201f9;
    public static final int red_packet_chat_bg=0x7f0201fa;
    public static final int red_packet_detail_bg=0x7f0201fb;
    public static final int red_packet_icon=0x7f0201fc;
    public static final int red_packet_rank=0x7f0201fd;
    public static final int red_packet_send=0x7f0201fe;
    /**
     * redpacked_ names precede redpacket_ names because 'd' sorts before 't'. Both spellings are
     * separate identifiers, and each must be referenced exactly as written.
     */
    public static final int redpacked_open_bg=0x7f0201ff;
    public static final int redpacked_open_close=0x7f020200;
    public static final int redpacket_open_btn=0x7f020201;
    public static final int redpacket_rank_bg=0x7f020202;
    public static final int redpacket_rank_fornt_bg=0x7f020203;
    public static final int redpacket_rank_rote_bg=0x7f020204;
    public static final int requirement_manager=0x7f020205;
    public static final int requirement_manager_nor=0x7f020206;
    public static final int requirement_manager_sel=0x7f020207;
    /**
     * resend_normal and resend_press at 0x208 and 0x209 are separate entries. Nothing in this
     * class ties one to the other.
     */
    public static final int resend_normal=0x7f020208;
    public static final int resend_press=0x7f020209;
    public static final int schedule_bottom_bg=0x7f02020a;
    public static final int schedule_top_bg=0x7f02020b;
    public static final int search_clear=0x7f02020c;
    /**
     * The select_ group runs from 0x20d to 0x219. The plain select_center, select_left and
     * select_right each precede their suffixed forms, and select_btn comes first because 'b' is
     * the lowest following letter.
     */
    public static final int select_btn=0x7f02020d;
    public static final int select_center=0x7f02020e;
    public static final int select_center_nor=0x7f02020f;
    public static final int select_center_sel=0x7f020210;
    public static final int select_country=0x7f020211;
    public static final int select_icon=0x7f020212;
    public static final int select_left=0x7f020213;
    public static final int select_left_nor=0x7f020214;
    public static final int select_left_sel=0x7f020215;
    public static final int select_right=0x7f020216;
    public static final int select_right_nor=0x7f020217;
    public static final int select_right_sel=0x7f020218;
    public static final int select_switch=0x7f020219;
    /**
     * shadow precedes shadowright under the prefix rule, and the two IDs differ by one.
     */
    public static final int shadow=0x7f02021a;
    public static final int shadowright=0x7f02021b;
    public static final int share_message=0x7f02021c;
    public static final int share_sina=0x7f02021d;
    public static final int share_weixin_circle=0x7f02021e;
    public static final int share_weixin_friend=0x7f02021f;
    /**
     * signing_btn_able sorts before signing_btn_unable because 'a' < 'u'. The IDs are 0x220 and
     * 0x221.
     */
    public static final int signing_btn_able=0x7f020220;
    public static final int signing_btn_unable=0x7f020221;
    public static final int signing_success=0x7f020222;
    /**
     * The sl_ group runs from 0x223 to 0x22f and sorts before smiley_ because 'l' < 'm' at the
     * second character.
     */
    public static final int sl_albums_delete=0x7f020223;
    public static final int sl_btn_chat_send=0x7f020224;
    public static final int sl_center_head_albums=0x7f020225;
    public static final int sl_center_head_menu=0x7f020226;
    public static final int sl_ib_chat_tools=0x7f020227;
    public static final int sl_ib_top_goback=0x7f020228;
    public static final int sl_ib_top_info=0x7f020229;
    public static final int sl_list_item=0x7f02022a;
    public static final int sl_progress_agree=0x7f02022b;
    public static final int sl_progress_oppose=0x7f02022c;
    public static final int sl_progress_pass=0x7f02022d;
    public static final int sl_shop_bottom_text=0x7f02022e;
    public static final int sl_sp=0x7f02022f;
    /**
     * smiley_0 to smiley_99 are 100 constants at 0x230 to 0x293, ordered as text. So smiley_0 + n
     * equals smiley_n only for n = 0 and 1. For example, smiley_0 + 2 = 0x7f020232, which is
     * smiley_10.
     */
    public static final int smiley_0=0x7f020230;
    public static final int smiley_1=0x7f020231;
    public static final int smiley_10=0x7f020232;
    public static final int smiley_11=0x7f020233;
    public static final int smiley_12=0x7f020234;
    public static final int smiley_13=0x7f020235;
    public static final int smiley_14=0x7f020236;
    public static final int smiley_15=0x7f020237;
    public static final int smiley_16=0x7f020238;
    public static final int smiley_17=0x7f020239;
    public static final int smiley_18=0x7f02023a;
    public static final int smiley_19=0x7f02023b;
    /**
     * smiley_2 lands at 0x23c, twelve places after smiley_0, because smiley_10 to smiley_19 sort
     * between smiley_1 and smiley_2. A table mapping number n to its ID needs each entry written
     * out.
     */
    public static final int smiley_2=0x7f02023c;
    public static final int smiley_20=0x7f02023d;
    public static final int smiley_21=0x7f02023e;
    public static final int smiley_22=0x7f02023f;
    public static final int smiley_23=0x7f020240;
    public static final int smiley_24=0x7f020241;
    public static final int smiley_25=0x7f020242;
    public static final int smiley_26=0x7f020243;
    public static final int smiley_27=0x7f020244;
    public static final int smiley_28=0x7f020245;
    public static final int smiley_29=0x7f020246;
    public static final int smiley_3=0x7f020247;
    public static final int smiley_30=0x7f020248;
    public static final int smiley_31=0x7f020249;
    public static final int smiley_32=0x7f02024a;
    public static final int smiley_33=0x7f02024b;
    public static final int smiley_34=0x7f02024c;
    public static final int smiley_35=0x7f02024d;
    public static final int smiley_36=0x7f02024e;
    public static final int smiley_37=0x7f02024f;
    public static final int smiley_38=0x7f020250;
    public static final int smiley_39=0x7f020251;
    public static final int smiley_4=0x7f020252;
    public static final int smiley_40=0x7f020253;
    public static final int smiley_41=0x7f020254;
    public static final int smiley_42=0x7f020255;
    public static final int smiley_43=0x7f020256;
    public static final int smiley_44=0x7f020257;
    public static final int smiley_45=0x7f020258;
    public static final int smiley_46=0x7f020259;
    public static final int smiley_47=0x7f02025a;
    public static final int smiley_48=0x7f02025b;
    public static final int smiley_49=0x7f02025c;
    public static final int smiley_5=0x7f02025d;
    public static final int smiley_50=0x7f02025e;
    public static final int smiley_51=0x7f02025f;
    public static final int smiley_52=0x7f020260;
    public static final int smiley_53=0x7f020261;
    public static final int smiley_54=0x7f020262;
    public static final int smiley_55=0x7f020263;
    public static final int smiley_56=0x7f020264;
    public static final int smiley_57=0x7f020265;
    public static final int smiley_58=0x7f020266;
    public static final int smiley_59=0x7f020267;
    public static final int smiley_6=0x7f020268;
    public static final int smiley_60=0x7f020269;
    public static final int smiley_61=0x7f02026a;
    public static final int smiley_62=0x7f02026b;
    public static final int smiley_63=0x7f02026c;
    public static final int smiley_64=0x7f02026d;
    public static final int smiley_65=0x7f02026e;
    public static final int smiley_66=0x7f02026f;
    public static final int smiley_67=0x7f020270;
    public static final int smiley_68=0x7f020271;
    public static final int smiley_69=0x7f020272;
    public static final int smiley_7=0x7f020273;
    public static final int smiley_70=0x7f020274;
    public static final int smiley_71=0x7f020275;
    public static final int smiley_72=0x7f020276;
    public static final int smiley_73=0x7f020277;
    public static final int smiley_74=0x7f020278;
    public static final int smiley_75=0x7f020279;
    public static final int smiley_76=0x7f02027a;
    public static final int smiley_77=0x7f02027b;
    public static final int smiley_78=0x7f02027c;
    public static final int smiley_79=0x7f02027d;
    public static final int smiley_8=0x7f02027e;
    public static final int smiley_80=0x7f02027f;
    public static final int smiley_81=0x7f020280;
    public static final int smiley_82=0x7f020281;
    public static final int smiley_83=0x7f020282;
    public static final int smiley_84=0x7f020283;
    public static final int smiley_85=0x7f020284;
    public static final int smiley_86=0x7f020285;
    public static final int smiley_87=0x7f020286;
    public static final int smiley_88=0x7f020287;
    public static final int smiley_89=0x7f020288;
    public static final int smiley_9=0x7f020289;
    public static final int smiley_90=0x7f02028a;
    public static final int smiley_91=0x7f02028b;
    public static final int smiley_92=0x7f02028c;
    public static final int smiley_93=0x7f02028d;
    public static final int smiley_94=0x7f02028e;
    public static final int smiley_95=0x7f02028f;
    public static final int smiley_96=0x7f020290;
    public static final int smiley_97=0x7f020291;
    public static final int smiley_98=0x7f020292;
    /**
     * smiley_99 sits at smiley_0 + 99 (0x293 - 0x230) only because it is last in the block.
     * smiley_9 sits at +89 (0x289), so the match at 99 does not extend to other numbers.
     */
    public static final int smiley_99=0x7f020293;
    /**
     * switch_off precedes switch_on because 'f' < 'n' at the eighth character. The IDs are 0x294
     * and 0x295.
     */
    public static final int switch_off=0x7f020294;
    public static final int switch_on=0x7f020295;
    public static final int title_content_corners=0x7f020296;
    /**
     * tool_icon_activity to tool_icon_wallet are nine consecutive IDs, 0x297 to 0x29f, in
     * alphabetical order of the word after tool_icon_. They are not in any menu order.
     */
    public static final int tool_icon_activity=0x7f020297;
    public static final int tool_icon_bidding=0x7f020298;
    public static final int tool_icon_circle=0x7f020299;
    public static final int tool_icon_model=0x7f02029a;
    public static final int tool_icon_setting=0x7f02029b;
    public static final int tool_icon_share=0x7f02029c;
    public static final int tool_icon_sign=0x7f02029d;
    public static final int tool_icon_vote=0x7f02029e;
    public static final int tool_icon_wallet=0x7f02029f;
    public static final int tool_new_message=0x7f0202a0;
    public static final int tool_wallet_bg=0x7f0202a1;
    /**
     * tools_mood follows tool_wallet_bg because '_' (0x5f) sorts before 's' (0x73) at the fifth
     * character, putting every tool_ name first.
     */
    public static final int tools_mood=0x7f0202a2;
    public static final int tools_mood_edit=0x7f0202a3;
    public static final int tools_mood_submit=0x7f0202a4;
    public static final int tools_search_bg=0x7f0202a5;
    public static final int tools_search_btn_bg=0x7f0202a6;
    public static final int tools_search_icon=0x7f0202a7;
    /**
     * transparent is an ordinary drawable entry with nonzero ID 0x7f0202a8. Selecting it is not
     * the same as passing 0 for no resource.
     */
    public static final int transparent=0x7f0202a8;
    public static final int treaty_call_icon=0x7f0202a9;
    public static final int treaty_info_icon=0x7f0202aa;
    public static final int treaty_initiate_icon=0x7f0202ab;
    /**
     * treaty_operate precedes treaty_operate_2, which sorts before _close, _open and _up because
     * digits come before letters.
     */
    public static final int treaty_operate=0x7f0202ac;
    public static final int treaty_operate_2=0x7f0202ad;
    public static final int treaty_operate_close=0x7f0202ae;
    public static final int treaty_operate_open=0x7f0202af;
    public static final int treaty_operate_up=0x7f0202b0;
    public static final int two_dimension=0x7f0202b1;
    public static final int viewpager_line=0x7f0202b2;
    public static final int vote_click=0x7f0202b3;
    public static final int vote_no=0x7f0202b4;
    public static final int vote_nor=0x7f0202b5;
    public static final int vote_sel=0x7f0202b6;
    public static final int vote_state=0x7f0202b7;
    public static final int wallet_bg=0x7f0202b8;
    public static final int white_bg=0x7f0202b9;
    /**
     * The last entry has index 0x2ba (698), so the class holds 699 drawable IDs, from 0x000 to
     * 0x2ba. A new name sorting after xlistview_arrow would take 0x2bb. Any other new name takes
     * an earlier index and renumbers every entry after it.
     */
    public static final int xlistview_arrow=0x7f0202ba;
}
