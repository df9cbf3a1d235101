/*
 * Gathers shared constants in one holder: storage and file names, transport result codes, numbered
 * error codes, and integer lists for device type, data source, task, mode, device status, data
 * kind, operation, capture mode and remote commands. Every member is a static final compile-time
 * constant, so Java inlines the values into the classes that use them, and a change here reaches
 * those classes only when they are recompiled. Different lists reuse the same small integers. For
 * example, 0 is SMART_SUCESS, SMART_DATASRC_CLOSE, MODE_FACE_COMPARE and DEV_STATUS_OFFLINE. A
 * value therefore only means something together with the list it came from.
 */
package com.talvatec.util;

/**
 * base constant class
 */
public class SmartConsts {
    /**
     * SharedPreferences files are found by name, so changing this string means settings saved
     * under the old name are no longer read.
     */
    public final static String DB_SP_NAME = "smartfacesp";                    // sharedpreferences左配文件名称
    /**
     * A single directory name with no separator, so any full path has to be built by joining it to
     * a parent directory.
     */
    public final static String FACE_PIC_DIR = "facePic";
    /**
     * A key inside a preferences file, not a file name. Changing it leaves the value saved under
     * the old key unread, just as renaming DB_SP_NAME would.
     */
    public final static String DEV_FACE_CONFIG_KEY = "face_config_key";          // SharePreference key

    /**
     * Like FACE_PIC_DIR, one path segment without separators.
     */
    public final static String USB_FACE_LIB_FORLDER_NAME = "smartFaceLib";      //人脸库导入导出目录名称
    /**
     * The sheet whose header cells are named by USB_FACE_EXCEL_KEY_FACEID and
     * USB_FACE_EXCEL_KEY_FACEPIC below.
     */
    public final static String USB_FACE_LIB_INFO = "faceInfo.xls";          //人脸库信息文件
    public final static String USB_FACE_EXCEL_KEY_FACEID = "faceUuid";                 //人脸数据Excel头部faceID标识
    /**
     * Header text of the column holding each face's picture path, next to the faceUuid column in
     * the same sheet. Header matching uses these exact strings, including case.
     */
    public final static String USB_FACE_EXCEL_KEY_FACEPIC = "facePicPath";
    /**
     * A plain file name; where the file is written is decided by the code that uses it.
     */
    public final static String USB_FACE_LIB_IMPORT_LOG = "importLog.txt";

    /**
     * Compared as an exact, case-sensitive string, so the sending and receiving sides should both
     * refer to this constant instead of retyping the text.
     */
    public final static String SERVER_BOOT_ACTION = "com.hikvision.smarteyes.BOOT";

    /********************************************************************** common constants ********************************************************************************************/
    public static final int FACE_MODEL_LENGTH = 272;                  // 人脸模型长度

    /**
     * A size in the same units as the limits around it, not a code. It must not be compared with
     * the result or error codes below, even though its value is small.
     */
    public static final int DB_MODEL_FILE_HEADER_SIZE = 32;           // 人脸模型上传服务器时，文件头长度
    /**
     * A count of buffered items rather than a byte size.
     */
    public static final int DEV_MAX_SMARTDATA_CACHED = 100;           // 在产生smartData时的最大smartData buffer数目
    /**
     * 819200 is 800 × 1024, so the limit is 800 KiB expressed in bytes. A picture of exactly
     * 819200 bytes sits on the boundary, and whether it passes depends on whether callers compare
     * with < or <=.
     */
    public static final int DB_FACE_PIC_MAX_DATA_LIMIT = 819200;      // 人脸照片大小一般小于800KB

    // smart transport agent return codes
    public static final int SMART_SUCESS = 0;
    /**
     * The four transport codes take the values 0 to 3 and so never collide with the error codes,
     * which start at 1000.
     */
    public static final int SMART_WAIT_SUCESS = 1;
    public static final int SMART_WAIT_NEEDED = 2;
    public static final int SMART_OPERATE_BUSY = 3;

    // Error code
    public static final int DB_ERR_1000 = 1000;                   // 通用数据库 stmt object未生成
    /**
     * DB_ERR_1000 to DB_ERR_1009 and SMART_ERR_1010 to SMART_ERR_1031 form one unbroken run from
     * 1000 to 1031, even though the name prefix changes at 1010. Only the number identifies the
     * error.
     */
    public static final int DB_ERR_1001 = 1001;                   // 通用数据库 未建立DB连接
    public static final int DB_ERR_1002 = 1002;                   // 通用数据库 DB句柄没有初始化
    public static final int DB_ERR_1003 = 1003;                   // 通用数据库 sql stmt长度有错误
    public static final int DB_ERR_1004 = 1004;                   // 通用数据库 sql数据事物打开错误
    public static final int DB_ERR_1005 = 1005;                   // 通用数据库 模型文件打开错误
    public static final int DB_ERR_1006 = 1006;                   // 通用数据库 未生成配置文件夹
    public static final int DB_ERR_1007 = 1007;                   // 不允许重复创建表
    public static final int DB_ERR_1008 = 1008;                   // 未发现USB设备
    public static final int DB_ERR_1009 = 1009;                   // 未发现人脸库文件
    /**
     * The SMART_ prefix begins here, but the numbering simply continues from DB_ERR_1009.
     */
    public static final int SMART_ERR_1010 = 1010;                  // 人脸库文件数据分析错误
    public static final int SMART_ERR_1011 = 1011;                  // invoke smartJNI forNative failed
    public static final int SMART_ERR_1012 = 1012;                  // buffer Manager is Full
    public static final int SMART_ERR_1013 = 1013;                  // 创建SMART事件请求
    public static final int SMART_ERR_1014 = 1014;                  // 内部数据错误，数据模型不存在
    public static final int SMART_ERR_1015 = 1015;                  // 异常处理错误
    public static final int SMART_ERR_1016 = 1016;
    public static final int SMART_ERR_1017 = 1017;                  // 算法电源可能未开启，开启后重启服务解决
    public static final int SMART_ERR_1018 = 1018;                  // nv21转换RGBbmp错误
    public static final int SMART_ERR_1019 = 1019;
    public static final int SMART_ERR_1020 = 1020;                  // 打开人脸库文件错误
    public static final int SMART_ERR_1021 = 1021;                  //添加人脸库文件头错误
    public static final int SMART_ERR_1022 = 1022;                  //获取exl索引dir错误
    public static final int SMART_ERR_1023 = 1023;                  //获取exl索引数据为空
    public static final int SMART_ERR_1024 = 1024;                  //exe文件创建失败
    public static final int SMART_ERR_1025 = 1025;                  //exe文件打开失败
    public static final int SMART_ERR_1026 = 1026;                  //保存截取图片文件错误
    public static final int SMART_ERR_1027 = 1027;                  //保存识别文件错误
    public static final int SMART_ERR_1028 = 1028;                  //exe文件未开启
    public static final int SMART_ERR_1029 = 1029;                  //人脸库识别异常
    public static final int SMART_ERR_1030 = 1030;                  //子线程异常
    public static final int SMART_ERR_1031 = 1031;                  //离线算法识别时出现异常

    /**
     * The second database block runs from 1101 to 1145 with gaps: 1119, 1126 and 1127 are not
     * defined. Code that maps codes to messages must not assume every number in the range exists.
     */
    public static final int DB_ERR_1101 = 1101;                 //内存盘打开失败
    public static final int DB_ERR_1102 = 1102;                  //人脸模型文件不存在
    public static final int DB_ERR_1103 = 1103;                  //打开数据库失败
    public static final int DB_ERR_1104 = 1104;                  //DB文件读长度错误
    public static final int DB_ERR_1105 = 1105;                  //DB文件关闭错误
    public static final int DB_ERR_1106 = 1106;                  //打开人脸模型数据库错误
    public static final int DB_ERR_1107 = 1107;                  //图片转换数据错误
    public static final int DB_ERR_1108 = 1108;                  //绑定图片转换数据错误
    public static final int DB_ERR_1109 = 1109;                  //创建人脸表错误
    public static final int DB_ERR_1110 = 1110;                  //创建图片表错误
    public static final int DB_ERR_1111 = 1111;                  //插入人脸错误
    public static final int DB_ERR_1112 = 1112;                  //输出模型文件错误
    public static final int DB_ERR_1113 = 1113;                  //图片插入DB错误
    public static final int DB_ERR_1114 = 1114;                  //不存在人脸库文件USB
    public static final int DB_ERR_1115 = 1115;                  //不存在USB-backup目录
    public static final int DB_ERR_1116 = 1116;                  //不存在人脸库
    public static final int DB_ERR_1117 = 1117;                  //不存在触发器
    public static final int DB_ERR_1118 = 1118;

    /**
     * Resumes after the missing 1119 and continues to 1125.
     */
    public static final int DB_ERR_1120 = 1120;                  //建立数据库连接错误
    public static final int DB_ERR_1121 = 1121;                  //建立数据库参数错误
    public static final int DB_ERR_1122 = 1122;                  //数据库查询SQL错误
    public static final int DB_ERR_1123 = 1123;                  //人脸数据不存在
    public static final int DB_ERR_1124 = 1124;                  //创建模型文件错误
    public static final int DB_ERR_1125 = 1125;                 //数据库Sql语句执行错误

    /**
     * Resumes after the missing 1126 and 1127.
     */
    public static final int DB_ERR_1128 = 1128;                  //获取dbLogin错误
    public static final int DB_ERR_1129 = 1129;                  //不存在抓拍表
    public static final int DB_ERR_1130 = 1130;                  //不存在抓拍数据
    public static final int DB_ERR_1131 = 1131;                  //模型copy错误

    public static final int DB_ERR_1132 = 1132;
    public static final int DB_ERR_1133 = 1133;                  //模型排序出错
    public static final int DB_ERR_1134 = 1134;                  //模型滤重出错
    public static final int DB_ERR_1135 = 1135;                  //监听挂接错误
    /**
     * Three separate codes keep apart a full face library (1136), no storage space (1137) and a
     * library that was never built (1138), so callers can react to each case differently.
     */
    public static final int DB_ERR_1136 = 1136;                  //人脸库超过限制
    public static final int DB_ERR_1137 = 1137;                  //无存储空间
    public static final int DB_ERR_1138 = 1138;                  //人脸库未建立
    public static final int DB_ERR_1139 = 1139;                  //无有效人脸数据
    public static final int DB_ERR_1140 = 1140;                  //建立人脸库出错
    public static final int DB_ERR_1141 = 1141;                  //图像抽取有误
    public static final int DB_ERR_1142 = 1142;
    public static final int DB_ERR_1143 = 1143;                  //赋值引号表达式解析
    public static final int DB_ERR_1144 = 1144;
    public static final int DB_ERR_1145 = 1145;

    /**
     * Device and activation errors start at 1201. Within 1201 to 1299 the numbers 1227 to 1229,
     * 1249, 1254 and 1257 to 1268 are not defined.
     */
    public static final int DEV_ERR_1201 = 1201;                 //加密数据大小不够
    public static final int DEV_ERR_1202 = 1202;                 //打开路径文件失败
    public static final int DEV_ERR_1203 = 1203;                 //硬件序列号长度不够
    public static final int DEV_ERR_1204 = 1204;                 //接口打开文件失败
    public static final int DEV_ERR_1205 = 1205;                 //接口激活码信息错误
    public static final int DEV_ERR_1206 = 1206;                 //激活码序列号解析错误
    public static final int DEV_ERR_1207 = 1207;                 //激活的开发平台与算法平台不一致
    public static final int DEV_ERR_1208 = 1208;                 //待激活序列号错误
    public static final int DEV_ERR_1209 = 1209;                 //人脸库激活打开人脸库错误
    public static final int DEV_ERR_1210 = 1210;                 //人脸库激活校验错误
    public static final int DEV_ERR_1211 = 1211;                 //sigalgo接口失败
    public static final int DEV_ERR_1212 = 1212;                 //创建正式激活码文件失败
    public static final int DEV_ERR_1213 = 1213;                 //创建正式激活码授权信息无法写入
    public static final int DEV_ERR_1214 = 1214;                 //激活码授权日期错误
    public static final int DEV_ERR_1215 = 1215;                 //网络添加设备列表失败
    public static final int DEV_ERR_1216 = 1216;                 //网络系统信息获取失败
    public static final int DEV_ERR_1217 = 1217;                 //网络版本信息比较错误
    public static final int DEV_ERR_1218 = 1218;                 //终端上传激活失败
    public static final int DEV_ERR_1219 = 1219;                 //创建激活码存入文件错误
    public static final int DEV_ERR_1220 = 1220;                 //未激活人脸库无法启用
    public static final int DEV_ERR_1221 = 1221;                 //读取激活码文件错误
    public static final int DEV_ERR_1222 = 1222;                 //无可套用于该云平台的激活码
    public static final int DEV_ERR_1223 = 1223;                 //激活码已激活
    public static final int DEV_ERR_1224 = 1224;                 //激活码与授权功能服务不匹配
    public static final int DEV_ERR_1225 = 1225;                 //激活码格式错误
    public static final int DEV_ERR_1226 = 1226;                 //激活码类型错误
    // 激活错误
    public static final int DEV_ERR_1230 = 1230;                 //激活码长度错误
    /**
     * Part of the activation run from 1230 to 1248, which is unbroken, so a range test on
     * 1230..1248 covers every code in it.
     */
    public static final int DEV_ERR_1231 = 1231;                 //激活码授权功能正确，云平台错误
    public static final int DEV_ERR_1232 = 1232;                 //激活码未授权开始时间
    public static final int DEV_ERR_1233 = 1233;                 //激活码未授权截止时间
    public static final int DEV_ERR_1234 = 1234;                 //激活码未授权截止次数
    public static final int DEV_ERR_1235 = 1235;                 //激活码非法算法电源
    public static final int DEV_ERR_1236 = 1236;                 //激活码授权功能非正式
    public static final int DEV_ERR_1237 = 1237;                 //激活码过期
    public static final int DEV_ERR_1238 = 1238;                 //激活码达最大次数
    public static final int DEV_ERR_1239 = 1239;                 //人脸模型文件错误
    public static final int DEV_ERR_1240 = 1240;                 //人脸模型不存在
    public static final int DEV_ERR_1241 = 1241;                 //无系统信息
    public static final int DEV_ERR_1242 = 1242;                 //激活无效的设备
    public static final int DEV_ERR_1243 = 1243;                 //加密模型开启服务失败
    public static final int DEV_ERR_1244 = 1244;                 //模型颁发失败
    public static final int DEV_ERR_1245 = 1245;                 //开启模型及服务，错误
    public static final int DEV_ERR_1246 = 1246;                 //获取终端信息失败/解析失败
    public static final int DEV_ERR_1247 = 1247;                 //获取其他错误
    public static final int DEV_ERR_1248 = 1248;                 //无终端

    /**
     * A short run from 1250 to 1256 that skips 1254.
     */
    public static final int DEV_ERR_1250 = 1250;                 //发送人脸模型失败
    public static final int DEV_ERR_1251 = 1251;                 //获取终端信息出错
    public static final int DEV_ERR_1252 = 1252;                 //发送指令匹配服务器错误
    public static final int DEV_ERR_1253 = 1253;                 //本地模型发生修改
    public static final int DEV_ERR_1255 = 1255;                 //已发送指令模型变更
    public static final int DEV_ERR_1256 = 1256;                 //已发送指令算法电源激活变更

    /**
     * From 1269 to 1299 the numbering is unbroken again.
     */
    public static final int DEV_ERR_1269 = 1269;                 // 设备已处于识别模式
    public static final int DEV_ERR_1270 = 1270;                 // 读卡模式不支持原始图片
    public static final int DEV_ERR_1271 = 1271;                 // USB接口已存在同名文件
    public static final int DEV_ERR_1272 = 1272;                 // USB接口不存在同名文件
    public static final int DEV_ERR_1273 = 1273;                 // 克隆模式终端无权限
    public static final int DEV_ERR_1274 = 1274;                 // 人脸库与设备实际类型不一致
    public static final int DEV_ERR_1275 = 1275;                 // 激活码与设备不可替换错误
    public static final int DEV_ERR_1276 = 1276;                 // 上传支持激活设备列表为空
    public static final int DEV_ERR_1277 = 1277;                 // 播放提示音乐错误
    public static final int DEV_ERR_1278 = 1278;                 // 播放提示音乐路径无音乐
    public static final int DEV_ERR_1279 = 1279;                 // 播放提示音乐路径音乐无法播放
    public static final int DEV_ERR_1280 = 1280;                 // 播放提示音乐功能错误
    public static final int DEV_ERR_1281 = 1281;                 // 播放完成回调时初始化语音通话功能错误
    public static final int DEV_ERR_1282 = 1282;                 // 播放语音通话录音文件失败
    public static final int DEV_ERR_1283 = 1283;                 // 设备处于语音通话模式
    public static final int DEV_ERR_1284 = 1284;                 // 设备未进行识别
    public static final int DEV_ERR_1285 = 1285;                 // 读身份证卡处于识别模式
    public static final int DEV_ERR_1286 = 1286;                 // 读身份证卡硬加密异常
    public static final int DEV_ERR_1287 = 1287;                 // 设备不支持视频明密切换功能
    public static final int DEV_ERR_1288 = 1288;                 // 设备不支持拼接图功能
    public static final int DEV_ERR_1289 = 1289;                 // 设备不支持拼接图功能
    public static final int DEV_ERR_1290 = 1290;                 // 高拍仪未绑定身份证
    public static final int DEV_ERR_1291 = 1291;                 // 高拍仪非ID模式
    public static final int DEV_ERR_1292 = 1292;                 // 无云平台激活信息
    public static final int DEV_ERR_1293 = 1293;                 // 激活码路径不存在
    public static final int DEV_ERR_1294 = 1294;                 // 离线平台激活码数量已足够
    public static final int DEV_ERR_1295 = 1295;                 // 路径释放错误
    public static final int DEV_ERR_1296 = 1296;                 // 离线激活码数量越界
    public static final int DEV_ERR_1297 = 1297;                 // 离线激活码配置文件错误
    public static final int DEV_ERR_1298 = 1298;                 // 键值集合不存在
    public static final int DEV_ERR_1299 = 1299;                 // 激活码不对应离线激活码

    /**
     * Two further short runs follow, 1301 to 1303 and 1310 to 1312; 1300 and 1304 to 1309 are not
     * defined.
     */
    public static final int DEV_ERR_1301 = 1301;                 // 激活开关未打开
    public static final int DEV_ERR_1302 = 1302;                 // 不允许重复操作
    public static final int DEV_ERR_1303 = 1303;                 // 布控时间推迟失败

    public static final int DEV_ERR_1310 = 1310;                 // 切换本地kstd模式
    public static final int DEV_ERR_1311 = 1311;                 // 产生新的文件url路径 失败  arg1 : 新的文件名称
    /**
     * The caseFlag values 202 and 203 in its description have the same numbers as REMOTE_CMD_202
     * and REMOTE_CMD_203 at the end of this class.
     */
    public static final int DEV_ERR_1312 = 1312;                 // 流程参数有误  arg1: caseFlag ； 202： 进入获取文件url流程 ； 203：进入凭证拍摄流程

    /**
     * Parameter errors use 2000 to 2002, a separate thousand from the 1000-series codes, so a
     * range check can tell the two groups apart.
     */
    public static final int PARAM_ERR_2000 = 2000;              //参数越界 arg1 = 越界代码； arg2 = 指定返回码
    public static final int PARAM_ERR_2001 = 2001;              //数据已存在
    public static final int PARAM_ERR_2002 = 2002;              //数据不存在


    /**
     * Device types start at 1, so an int field that still holds its default of 0 matches none of
     * them.
     */
    public static final int DEV_TYPE_ANDROID = 1;                                  //手机操作                             待修改
    public static final int DEV_TYPE_SMARTEYES = 2;                                //smarteyes操作
    public static final int DEV_TYPE_3566 = 3;                                     //3566操作                               待修改
    public static final int DEV_TYPE_SUPERBRAIN = 4;                               //超脑操作

    /**
     * Here 0 means closing the current source rather than a kind of source, so the actual sources
     * are numbered 1 to 4.
     */
    public static final int SMART_DATASRC_CLOSE = 0;                                //关闭当前数据源操作
    public static final int SMART_DATASRC_CAMERA = 1;                              //当前数据源-camera
    public static final int SMART_DATASRC_PICTURE = 2;                             //当前数据源-picture
    public static final int SMART_DATASRC_STREAM = 3;                              //当前数据源-stream
    public static final int SMART_DATASRC_IPC_NORMAL_STREAM = 4;                  //当前数据源- 接电器普通流https

    /**
     * Each TASK_PARAM_* value is an offset from this base, so STOP to CERTREAD take the values 10
     * to 15. For example, TASK_PARAM_CERTREAD = 10 + 5 = 15.
     */
    public static final int TASK_PARAM_NEW_BASE = 10;                             //kstd模式起始参数
    public static final int TASK_PARAM_STOP = TASK_PARAM_NEW_BASE + 0;                 // 空流程
    public static final int TASK_PARAM_DETECT = TASK_PARAM_NEW_BASE + 1;               // 检测流程
    public static final int TASK_PARAM_CAPTURE = TASK_PARAM_NEW_BASE + 2;                // 抓拍流程
    public static final int TASK_PARAM_RECOG = TASK_PARAM_NEW_BASE + 3;                // 识别流程
    public static final int TASK_PARAM_CERTCOMPARE = TASK_PARAM_NEW_BASE + 4;              // 凭证比较流程
    public static final int TASK_PARAM_CERTREAD = TASK_PARAM_NEW_BASE + 5;                 // 凭证读取流程

    /**
     * The _3566 list uses the same order as the base-10 list but starts at 0.
     * TASK_PARAM_RECOG_3566 is 3 while TASK_PARAM_RECOG is 13, so adding or subtracting
     * TASK_PARAM_NEW_BASE converts between the two lists for values 0 to 5.
     */
    public static final int TASK_PARAM_STOP_3566 = 0;                             // 空流程                      待修改
    public static final int TASK_PARAM_DETECT_3566 = 1;                           // 检测流程                   待修改
    public static final int TASK_PARAM_CAPTURE_3566 = 2;                          // 抓拍流程                     待修改
    public static final int TASK_PARAM_RECOG_3566 = 3;                            // 识别流程                    待修改
    public static final int TASK_PARAM_CERTCOMPARE_3566 = 4;                          // 凭证比较流程                 待修改
    public static final int TASK_PARAM_CERTREAD_3566 = 5;                            // 凭证读取流程                 待修改
    /**
     * The value 6 has no counterpart in the base-10 list, since that list stops at
     * TASK_PARAM_NEW_BASE + 5.
     */
    public static final int TASK_PARAM_CAPTURE_ONCE_3566 = 6;                            // 单帧抓拍流程                待修改

    /**
     * Mode numbers follow their own order and do not line up with the task parameters.
     * MODE_FACE_DETECT is 3 while TASK_PARAM_DETECT_3566 is 1, and MODE_FACE_COMPARE, the
     * recognition flow, is 0 while TASK_PARAM_RECOG_3566 is 3.
     */
    public static final int MODE_FACE_COMPARE = 0;                       // 流程-识别
    public static final int MODE_FACE_CERT_COMPARE = 1;            // 流程-比对
    public static final int MODE_FACE_CERT_BUILDMODEL = 2;            // 流程-建模
    public static final int MODE_FACE_DETECT = 3;                       // 流程-检测
    public static final int MODE_FACE_CAPTURE = 4;                     // 流程-抓拍
    public static final int MODE_FACE_CAPTURE_SINGLE = 5;         // 流程-单帧抓拍

    /**
     * Offline is 0, so a status field left at its int default reads as offline.
     */
    public static final int DEV_STATUS_OFFLINE = 0;                               // 设备状态-离线
    public static final int DEV_STATUS_ONLINE = 1;                                // 设备状态-在线
    public static final int DEV_STATUS_UPGRADE = 2;                               // 设备状态-升级
    public static final int DEV_STATUS_REMOTE_DISCONNECT = 3;                     // 设备状态-远程中断
    public static final int DEV_STATUS_DOWNLOADFILE = 4;                          // 设备状态-下载文件

    /**
     * The smartData kinds run without gaps from 0 to 8. DEV_SMARTDATA_LOCATION (1) is a different
     * kind from DEV_SMARTDATA_IDENTIFY (0).
     */
    public static final int DEV_SMARTDATA_IDENTIFY = 0;                           // smartData 类型-识别
    public static final int DEV_SMARTDATA_LOCATION = 1;                           // smartData 类型-位置
    public static final int DEV_SMARTDATA_CAPTURE = 2;                            // smartData 类型-抓拍
    public static final int DEV_SMARTDATA_CERTFACE = 3;                           // smartData 类型-凭证照片
    public static final int DEV_SMARTDATA_IDCARDINFO = 4;                         // smartData 类型-身份证信息
    /**
     * Shares its description with DEV_SMARTDATA_CAPTURE but has a different value (5 against 2),
     * so a switch on the kind must list both to handle every capture.
     */
    public static final int DEV_SMARTDATA_FULL_CAPTURE = 5;                        // smartData 类型-抓拍
    public static final int DEV_SMARTDATA_MOTION_DETECT = 6;                        // smartData 类型-行为检测
    public static final int DEV_SMARTDATA_GESTURE_DETECT = 7;                        // smartData 类型-手势检测
    public static final int DEV_SMARTDATA_QRCODE_DETECT = 8;                        // smartData 类型-二维码检测

    /**
     * Operations are 0 to 2, and 0 is a real operation (building a model), not an empty value.
     */
    public static final int DEV_OPERATE_BUILDMODEL = 0;                           //算法建模操作
    public static final int DEV_OPERATE_USB_IMPORT = 1;                           //usb操作-导入
    public static final int DEV_OPERATE_USB_EXPORT = 2;                           //usb操作-导出

    /**
     * Capture modes are 1 and 2; the value 0 is neither mode.
     */
    public static final int DEV_CAPTURE_ONCE = 1;                                 //抓拍模式-单次
    public static final int DEV_CAPTURE_CONTINUE = 2;                             //抓拍模式-连续

    /**
     * HIBOARD_INVALID marks the absence of a task, so only 1 to 3 name work to do.
     */
    public static final int HIBOARD_INVALID = 0;                                  // koj特有任务 - 无效task
    public static final int HIBOARD_IDENTITY = 1;                                 //日志未建立，照片暂存
    public static final int HIBOARD_CAPBUILD = 2;                                 //照片转存后，抓拍建模
    public static final int HIBOARD_PICBUILD = 3;                                 //HI 单帧照片建模

    /**
     * Numbered 0 to 9, separate from the HIBOARD_* and MODE_FACE_* lists. The single-frame picture
     * build is FACE_TASK_PIC_BUILD = 1 here but HIBOARD_PICBUILD = 3 there, so values must not be
     * passed from one list to another.
     */
    public static final int FACE_TASK_EMPTY = 0;                                    //koj算法抽取任务 - 空流程
    public static final int FACE_TASK_PIC_BUILD = 1;                                //koj算法抽取任务 - 单帧照片建模
    public static final int FACE_TASK_CAP_BUILD = 2;                                //koj算法抽取任务 - 抓拍建模
    public static final int FACE_TASK_SINGLE_CAPTURE = 3;                           //koj算法抽取任务 - 单帧抓拍
    public static final int FACE_TASK_CAPTURE = 4;                                  //koj算法抽取任务 - 抓拍
    public static final int FACE_TASK_DETECT = 5;                                   //koj算法抽取任务 - 检测
    public static final int FACE_TASK_IDENTITY = 6;                                 //koj算法抽取任务 - 识别
    public static final int FACE_TASK_CERT_IDENTITY = 7;                            //koj算法抽取任务 - 凭证识别（比对模式）
    public static final int FACE_TASK_CERT_READ = 8;                                //koj算法抽取任务 - 凭证读取（建模）
    /**
     * Shares its description with FACE_TASK_CAPTURE, yet the two are distinct values, 9 and 4.
     */
    public static final int FACE_TASK_FULL_CAPTURE = 9;                                //koj算法抽取任务 - 抓拍

    /**
     * The detection switches come in start/stop pairs at 20/21, 30/31 and 40/41, where each stop
     * value is its start value plus one. All of them lie above the FACE_TASK_* values 0 to 9, so
     * they never clash with those task numbers.
     */
    public static final int FACE_START_MOTION_DETECT = 20;                          //koj算法抽取 - 开启行为检测
    public static final int FACE_STOP_MOTION_DETECT = 21;                           //koj算法抽取 - 停止行为检测

    /**
     * The pair 30 and 31 follows the same start-plus-one rule.
     */
    public static final int FACE_START_GESTURE_DETECT = 30;                         //koj算法抽取 - 开始手势检测
    public static final int FACE_STOP_GESTURE_DETECT = 31;                          //koj算法抽取 - 停止手势检测

    /**
     * The pair 40 and 41 follows the same start-plus-one rule.
     */
    public static final int FACE_START_QRCODE_DETECT = 40;                         //koj算法抽取 - 开始二维码检测
    public static final int FACE_STOP_QRCODE_DETECT = 41;                          //koj算法抽取 - 停止二维码检测

    /**
     * Each command number equals the suffix of its name. The numbers are not declared in numeric
     * order, since 8 to 11 appear after 20, 30 and 40, and 7 is not defined.
     */
    public static final int SOLO_REMOTE_CMD_0 = 0;
    public static final int SOLO_REMOTE_CMD_1 = 1;
    public static final int SOLO_REMOTE_CMD_2 = 2;
    public static final int SOLO_REMOTE_CMD_3 = 3;                                  //单个终端远程指令-发送激活码
    public static final int SOLO_REMOTE_CMD_4 = 4;                                  //单个终端远程指令-向终端retry信息
    public static final int SOLO_REMOTE_CMD_5 = 5;                                  //单个终端远程指令-重启服务
    public static final int SOLO_REMOTE_CMD_6 = 6;                                  //单个终端远程指令-获取系统信息
    /**
     * SOLO_REMOTE_CMD_20, 30 and 40 share their values with FACE_START_MOTION_DETECT,
     * FACE_START_GESTURE_DETECT and FACE_START_QRCODE_DETECT, but their meanings differ. For
     * example, 30 is motion-detection configuration here but starts gesture detection there, so
     * the two lists are not interchangeable.
     */
    public static final int SOLO_REMOTE_CMD_20 = 20;                                //单个终端远程指令-终端布控时间
    public static final int SOLO_REMOTE_CMD_30 = 30;                                //单个终端远程指令-行为检测配置信息
    public static final int SOLO_REMOTE_CMD_40 = 40;                                //单个终端远程指令-手势检测配置信息

    /**
     * Fills the values 8 to 11 between SOLO_REMOTE_CMD_6 and SOLO_REMOTE_CMD_20.
     */
    public static final int SOLO_REMOTE_CMD_8 = 8;                                  //单个终端远程指令-发送新人脸模型
    public static final int SOLO_REMOTE_CMD_9 = 9;                                  //单个终端远程指令-删除所有人脸模型
    public static final int SOLO_REMOTE_CMD_10 = 10;                                //单个终端远程指令-算法模块升级
    public static final int SOLO_REMOTE_CMD_11 = 11;                                //单个终端远程指令-修改本地抓拍保存参数信息

    /**
     * HIBOARD_REMOTE_CMD_* start at 100, above every SOLO_REMOTE_CMD_* value (at most 40). Values
     * 111 to 119 are not defined, and the list resumes at 120.
     */
    public final static int HIBOARD_REMOTE_CMD_100 = 100;                           //单个终端远程指令-开启服务
    public final static int HIBOARD_REMOTE_CMD_101 = 101;                           //单个终端远程指令-关闭服务
    public final static int HIBOARD_REMOTE_CMD_102 = 102;                           //单个终端远程指令-标记设置
    public final static int HIBOARD_REMOTE_CMD_103 = 103;                           //单个终端远程指令-场景设置
    public final static int HIBOARD_REMOTE_CMD_104 = 104;                           //单个终端远程指令-修改IP信息
    public final static int HIBOARD_REMOTE_CMD_105 = 105;                           //单个终端远程指令-修改设备信息
    public final static int HIBOARD_REMOTE_CMD_106 = 106;                           //单个终端远程指令-修改抓拍规则
    public final static int HIBOARD_REMOTE_CMD_107 = 107;                           //单个终端远程指令-关闭传输通道 arg1: 端口号
    public final static int HIBOARD_REMOTE_CMD_108 = 108;                           //单个终端远程指令-模型升级 模型名称
    public final static int HIBOARD_REMOTE_CMD_109 = 109;                           //单个终端远程指令-数据库切换 数据库名称
    public final static int HIBOARD_REMOTE_CMD_110 = 110;                           //单个终端远程指令-1:n新增路数 服务名称
    /**
     * Starts the second HIBOARD run, 120 to 122, after the gap that follows 110.
     */
    public final static int HIBOARD_REMOTE_CMD_120 = 120;                           //单个终端远程指令-发送照片（base64字符串 USB）
    public final static int HIBOARD_REMOTE_CMD_121 = 121;                           //单个终端远程指令-手动抓拍
    public final static int HIBOARD_REMOTE_CMD_122 = 122;                           //单个终端远程指令-系统设置（设备 标记 上传 验证 流程 身份证 照片）


    /**
     * REMOTE_CMD_* continue above the HIBOARD range, which ends at 122. 201 is not defined, and
     * 202 and 203 are the caseFlag values named for DEV_ERR_1312.
     */
    public static final int REMOTE_CMD_200 = 200;                                  //数字报到信息
    public static final int REMOTE_CMD_202 = 202;                                  //视频标好链接
    public static final int REMOTE_CMD_203 = 203;                                  //凭证录像任务信息


}
