/*
 * Holds compile-time constants for the rest of the program: storage and file names, fixed sizes
 * and limits, result and error codes, and the small integer values for device types, data sources,
 * camera task parameters, run modes, device states, data kinds, operations, capture modes, worker
 * states and remote commands. There are no methods and no state beyond these static finals, so no
 * call order applies. Each field is a static final primitive or String set from a constant
 * expression, so Java inlines it into every class that reads it. Changing a value therefore takes
 * effect there only after those classes are recompiled too.
 */
package com.hikvision.smarteyes.common;

/**
 * Only static fields and the implicit default constructor are declared, so an instance would carry
 * no data of its own.
 */
public class SmartConsts {
	public static final String DB_SP_NAME = "smartfacesp";
	public static final String FACE_PIC_DIR = "facePic";
	public static final String DEV_FACE_CONFIG_KEY = "face_config_key";
	/**
	 * The USB_ strings are a folder name, an info file name, two key strings and a log file name.
	 * None of them contains a path separator, so each is a single path segment.
	 */
	public static final String USB_FACE_LIB_FORLDER_NAME = "smartFaceLib";
	public static final String USB_FACE_LIB_INFO = "faceInfo.xls";
	public static final String USB_FACE_EXCEL_KEY_FACEID = "faceUuid";
	public static final String USB_FACE_EXCEL_KEY_FACEPIC = "facePicPath";
	public static final String USB_FACE_LIB_IMPORT_LOG = "importLog.txt";
	public static final String SERVER_BOOT_ACTION = "com.hikvision.smarteyes.BOOT";
	/**
	 * DEV_ERR_1241's note gives the same 272-byte figure in plain text, so that note does not
	 * follow if this value changes.
	 */
	public static final int FACE_MODEL_LENGTH = 272;
	/**
	 * DEV_ERR_1242's note repeats this 32 as text and will not update with it.
	 */
	public static final int DB_MODEL_FILE_HEADER_SIZE = 32;
	/**
	 * A plain count of 100 entries.
	 */
	public static final int DEV_MAX_SMARTDATA_CACHED = 100;
	/**
	 * Evaluates at compile time to 100 × 8192 = 819200, which equals 800 × 1024. That is far below
	 * the int limit of 2^31 − 1, so the product cannot overflow.
	 */
	public static final int DB_FACE_PIC_MAX_DATA_LIMIT = 100 * 8192;
	
	/**
	 * Non-error results take the values 0 to 3. Every error constant below is 1000 or more, so a
	 * value under 1000 from this file is never one of its error codes.
	 */
	public static final int SMART_SUCESS = 0;
	public static final int SMART_WAIT_SUCESS = 1;
	public static final int SMART_WAIT_NEEDED = 2;
	public static final int SMART_OPERATE_BUSY = 3;
	
	//数据库错误，1000~1099
	public static final int DB_ERR_1000 = 1000;// 数据库句柄空指针
	/**
	 * Each error constant's name ends in its own value, so a renumbering has to change the name
	 * and the number together.
	 */
	public static final int DB_ERR_1001 = 1001;// 数据库更新失败-概率较小
	public static final int DB_ERR_1002 = 1002;// 记录相机错误记录失败
	public static final int DB_ERR_1003 = 1003;// 没有错误记录
	public static final int DB_ERR_1004 = 1004;// 获取创建路径错误
	public static final int DB_ERR_1005 = 1005;// 获取创建数据库表错误
	public static final int DB_ERR_1006 = 1006;// 生成建表语句错误
	public static final int DB_ERR_1007 = 1007;// 数据类型不匹配
	public static final int DB_ERR_1008 = 1008;// 无相关数据
	public static final int DB_ERR_1009 = 1009;// 数据交换对象为空
	/**
	 * From 1010 the prefix becomes SMART_ERR_, yet the values stay inside the 1000–1099 band named
	 * above. A check on that numeric band therefore matches these codes as well as the DB_ERR_
	 * ones.
	 */
	public static final int SMART_ERR_1010 = 1010;// 错误的请求
	public static final int SMART_ERR_1011 = 1011;// 操作失败，请稍后再试
	public static final int SMART_ERR_1012 = 1012;// 当前人脸数据已满
	public static final int SMART_ERR_1013 = 1013;// 导入人脸模型失败
	public static final int SMART_ERR_1014 = 1014;// 请求的数据不存在
	public static final int SMART_ERR_1015 = 1015;// 创建人脸临时模型失败
	public static final int SMART_ERR_1016 = 1016;// 创建人脸模型索引列表失败
	public static final int SMART_ERR_1017 = 1017;// 创建人脸特征对象列表失败
	public static final int SMART_ERR_1018 = 1018;// 人脸对比处理句柄创建失败
	public static final int SMART_ERR_1019 = 1019;// 没有被添加的人脸数据
	public static final int SMART_ERR_1020 = 1020;// 没有将制作模型发送标志置位
	public static final int SMART_ERR_1021 = 1021;// 没有单挑的人脸制作
	public static final int SMART_ERR_1022 = 1022;// 没有选择移除的人脸模型
	public static final int SMART_ERR_1023 = 1023;// 当前人脸识别算法库才支持一对N
	public static final int SMART_ERR_1024 = 1024;// 需要导入人脸模型！
	public static final int SMART_ERR_1025 = 1025;// 人脸图片生成模型失败
	public static final int SMART_ERR_1026 = 1026;// 人脸图片无法解码
	public static final int SMART_ERR_1027 = 1027;// 无法生成模型索引，加入模型失败
	public static final int SMART_ERR_1028 = 1028;// 当前审批人脸无效
	public static final int SMART_ERR_1029 = 1029;// 设置相机录像参数，摄像头未准备完成。
	public static final int SMART_ERR_1030 = 1030;// 当前录像相机已有抓拍和录像任务在运行
	public static final int SMART_ERR_1031 = 1031;// 当前识别系统处于离线模式，不允许远程操作。
	
	// MYSQL错误
	public static final int DB_ERR_1101 = 1101;// 数据库连接无效，请检查网络连接
	/**
	 * The MySQL group runs from 1101 to 1125. No constant takes 1119, 1126 or 1127, and the SQLite
	 * group resumes at 1128.
	 */
	public static final int DB_ERR_1102 = 1102;// 数据库SQL语句执行失败
	public static final int DB_ERR_1103 = 1103;// 数据库结果集获取失败
	public static final int DB_ERR_1104 = 1104;// 数据库结果获取失败
	public static final int DB_ERR_1105 = 1105;// 数据库执行更新失败
	public static final int DB_ERR_1106 = 1106;// 数据库连接获取失败
	public static final int DB_ERR_1107 = 1107;// 连接参数已经被使用
	public static final int DB_ERR_1108 = 1108;// 连接参数不合法
	public static final int DB_ERR_1109 = 1109;// 执行查询返回多条记录
	public static final int DB_ERR_1110 = 1110;// 通过SpringJDbc获取数据库连接失败
	public static final int DB_ERR_1111 = 1111;// 适配器无法解析参数-type
	public static final int DB_ERR_1112 = 1112;// 获取无效的数据库连接
	public static final int DB_ERR_1113 = 1113;// Time类型字段的，以及相关的SQL语句
	public static final int DB_ERR_1114 = 1114;// 数据库回写失败
	public static final int DB_ERR_1115 = 1115;// 创建表的SQL语句无法追加，要求顺序为createTable...、index..、comment...
	public static final int DB_ERR_1116 = 1116;// 更新表的SQL语句顺序应该为dropIndex...、addColumn...、modifyColumn...
	public static final int DB_ERR_1117 = 1117;// 缺少序列号领域列；
	public static final int DB_ERR_1118 = 1118;// 序列号领域列类型不正确；
	public static final int DB_ERR_1120 = 1120;// 缺少会话变量拾取器；
	public static final int DB_ERR_1121 = 1121;// 缺少会话变量拾取规则；
	public static final int DB_ERR_1122 = 1122;// 缺少必需的字段索引；
	public static final int DB_ERR_1123 = 1123;// 缺少会话变量拾取规则领域字段；
	public static final int DB_ERR_1124 = 1124;// 缺少必须映射的数据库字段
	public static final int DB_ERR_1125 = 1125;// 查询参数中缺少可变参数（Where参数定义有误）
	
	// SQLITE错误
	public static final int DB_ERR_1128 = 1128;// ScriptBasedSQLException
	/**
	 * From 1128 to 1145, each code's trailing note names a single exception type, so each code
	 * stands for exactly one exception kind.
	 */
	public static final int DB_ERR_1129 = 1129;// ScriptParseException
	public static final int DB_ERR_1130 = 1130;// SQLParserException
	public static final int DB_ERR_1131 = 1131;// TypeHandlerException
	public static final int DB_ERR_1132 = 1132;// UncategorizedScriptException
	public static final int DB_ERR_1133 = 1133;// AcquisitionFailingCachingDataSourceException
	public static final int DB_ERR_1134 = 1134;// BadConnectionException
	public static final int DB_ERR_1135 = 1135;// CallableStatementCreationException
	public static final int DB_ERR_1136 = 1136;// CannotCloseConnectionException
	public static final int DB_ERR_1137 = 1137;// CannotGetConnectionException
	public static final int DB_ERR_1138 = 1138;// ConnectionFactoryIllegalStateException
	public static final int DB_ERR_1139 = 1139;// DbcpPersistentCreationException
	public static final int DB_ERR_1140 = 1140;// DriverNotFoundException
	public static final int DB_ERR_1141 = 1141;// IllegalPropertyNameException
	public static final int DB_ERR_1142 = 1142;// NotMatchValuesAndParametersException
	public static final int DB_ERR_1143 = 1143;// PropertyNotFoundException
	public static final int DB_ERR_1144 = 1144;// SqlInitializationException
	public static final int DB_ERR_1145 = 1145;// UnsupportValuesAndParametersException

	//设备错误 1200-1299
	public static final int DEV_ERR_1201 = 1201;//Java跟C++接口错误
	/**
	 * Device codes use the 1200–1299 band, and 1299 is already taken by the last one. A new device
	 * code has to use a value not yet defined inside the band, such as 1227–1229, 1249, 1254 or
	 * 1257–1268.
	 */
	public static final int DEV_ERR_1202 = 1202;//校验字长和索引不匹配
	public static final int DEV_ERR_1203 = 1203;//当前模型索引为空
	public static final int DEV_ERR_1204 = 1204;//没有评估当前人脸
	public static final int DEV_ERR_1205 = 1205;//没有发送人脸制作请求
	public static final int DEV_ERR_1206 = 1206;//没有获取拷贝人脸数据请求
	public static final int DEV_ERR_1207 = 1207;//人脸模型数据分块读取失败
	public static final int DEV_ERR_1208 = 1208;//激活授权服务器失败
	public static final int DEV_ERR_1209 = 1209;//人脸质量评估算法库未初始化
	public static final int DEV_ERR_1210 = 1210;//您的系统没有注册，请联系我们。
	public static final int DEV_ERR_1211 = 1211;//识别算法库无效
	public static final int DEV_ERR_1212 = 1212;//获取算法库信息错误
	public static final int DEV_ERR_1213 = 1213;//启动识别算法库失败
	public static final int DEV_ERR_1214 = 1214;// 识别参数资源导入失败;
	public static final int DEV_ERR_1215 = 1215;// 设置识别算法库参数错误;
	public static final int DEV_ERR_1216 = 1216;// 人脸模型无效;
	public static final int DEV_ERR_1217 = 1217;// 给识别算法库添加模型失败;
	public static final int DEV_ERR_1218 = 1218;// 识别系统未初始化
	public static final int DEV_ERR_1219 = 1219;// 当前模型未删除;
	public static final int DEV_ERR_1220 = 1220;// 识别系统初始化错误;
	public static final int DEV_ERR_1221 = 1221;// 从识别系统读取模型至文件失败;
	public static final int DEV_ERR_1222 = 1222;// 发送制作模型到识别算法库错误
	public static final int DEV_ERR_1223 = 1223;// 人脸模型搜集未初始化
	public static final int DEV_ERR_1224 = 1224;// 人脸图片URL为空
	public static final int DEV_ERR_1225 = 1225;// 从识别系统删除模型失败
	public static final int DEV_ERR_1226 = 1226;// 模型搜集需要重启
	public static final int DEV_ERR_1230 = 1230;// 加载jni库错误
	public static final int DEV_ERR_1231 = 1231;// 关闭文件IO失败
	public static final int DEV_ERR_1232 = 1232;// 创建缓存空间（ByteBuffer）失败
	public static final int DEV_ERR_1233 = 1233;// 从usb导入人脸库模型失败
	public static final int DEV_ERR_1234 = 1234;// usb阅读器未检测导入人脸模型
	public static final int DEV_ERR_1235 = 1235;// 请插入包含人脸模型的U盘
	public static final int DEV_ERR_1236 = 1236;// 人脸模型请求未知异常，请于管理员联系
	public static final int DEV_ERR_1237 = 1237;// U盘导入错误
	public static final int DEV_ERR_1238 = 1238;// U盘导出错误
	public static final int DEV_ERR_1239 = 1239;// 路径不存在
	public static final int DEV_ERR_1240 = 1240;// 读取文件信息失败
	public static final int DEV_ERR_1241 = 1241;// 导入模型数据应该是272字节
	public static final int DEV_ERR_1242 = 1242;// 数据文件头部长度为32
	public static final int DEV_ERR_1243 = 1243;// 创建模型文件PHM 失败
	public static final int DEV_ERR_1244 = 1244;// 创建索引文件 PHI 失败
	public static final int DEV_ERR_1245 = 1245;// 没有文件内容，已经到达了文件的尾部
	public static final int DEV_ERR_1246 = 1246;// 上个提交任务没有完成。
	public static final int DEV_ERR_1247 = 1247;// 添加列表人脸索引失败
	public static final int DEV_ERR_1248 = 1248;// 模型索引已经添加过。
	public static final int DEV_ERR_1250 = 1250;// 取消登录错误
	public static final int DEV_ERR_1251 = 1251;// 激活数据库错误
	public static final int DEV_ERR_1252 = 1252;// 激活失败，重新申请
	public static final int DEV_ERR_1253 = 1253;// 激活失败，License过期
	public static final int DEV_ERR_1255 = 1255;// 登录悬浮条初始化失败
	public static final int DEV_ERR_1256 = 1256;// 登录悬浮条创建失败
	public static final int DEV_ERR_1269 = 1269;// 获取激活码失败，重新申请物理地址
	public static final int DEV_ERR_1270 = 1270;// 激活码校验失败，重新申请
	public static final int DEV_ERR_1271 = 1271;// 激活失败，重新申请，物理地址不匹配
	public static final int DEV_ERR_1272 = 1272;// 人脸数据读取错误；
	public static final int DEV_ERR_1273 = 1273;// 获取人脸模型错误;
	public static final int DEV_ERR_1274 = 1274;// 恢复出厂设置失败；
	public static final int DEV_ERR_1275 = 1275;// 搜索模型失败；
	public static final int DEV_ERR_1276 = 1276;// 开启相机成功；
	public static final int DEV_ERR_1277 = 1277;// 开启相机失败；
	public static final int DEV_ERR_1278 = 1278;// 初始化识别算法错误；
	public static final int DEV_ERR_1279 = 1279;// 启动人脸搜集失败；
	public static final int DEV_ERR_1280 = 1280;// 启动人脸识别失败；
	public static final int DEV_ERR_1281 = 1281;// 重新设置人脸检测模式失败；
	public static final int DEV_ERR_1282 = 1282;// 添加模型数据边界错误；
	public static final int DEV_ERR_1283 = 1283;// 找到多个模型文件；
	public static final int DEV_ERR_1284 = 1284;// 停止人脸搜集失败；
	public static final int DEV_ERR_1285 = 1285;// 停止检测失败；
	public static final int DEV_ERR_1286 = 1286;// 人脸识别算法SDK运行错误；
	public static final int DEV_ERR_1287 = 1287;// 识别算法读写模型文件IO错误；
	public static final int DEV_ERR_1288 = 1288;// 获取系统人脸模型算法库错误；
	public static final int DEV_ERR_1289 = 1289;// 模型数据未准备完毕；
	public static final int DEV_ERR_1290 = 1290;// 识别系统指令执行失败；
	public static final int DEV_ERR_1291 = 1291;// 证件人脸数据为空；
	public static final int DEV_ERR_1292 = 1292;// 证件人脸数据获取超时；
	public static final int DEV_ERR_1293 = 1293;// 证件人脸数据读取UID错误；
	public static final int DEV_ERR_1294 = 1294;// 当前未放置证件；
	public static final int DEV_ERR_1295 = 1295;// 当前证件阅读器状态非运行状态；
	public static final int DEV_ERR_1296 = 1296;// 传入控制任务不在控制范围之内；
	public static final int DEV_ERR_1297 = 1297;// 相机运行时异常，不执行操作；
	public static final int DEV_ERR_1298 = 1298;// 拷贝数据长度过长；
	public static final int DEV_ERR_1299 = 1299;// 当前级别内存不足，请及时处理，谢谢。
	
	// 数据交换错误，1300~1399
	public static final int DEV_ERR_1301 = 1301;// 与硬件服务器通信错误。
	/**
	 * These data-exchange codes keep the DEV_ERR_ prefix but sit in 1300–1399, so only the number
	 * separates them from the 12xx device codes.
	 */
	public static final int DEV_ERR_1302 = 1302;// 数据包头部校验错误。
	public static final int DEV_ERR_1303 = 1303;// 数据交换读取异常。
	public static final int DEV_ERR_1310 = 1310;// 无法与指定服务器连接。
	public static final int DEV_ERR_1311 = 1311;// 服务器认证失败。
	public static final int DEV_ERR_1312 = 1312;// 等待认证结果超时。
	
	// 接口错误 2000-2999
	public static final int PARAM_ERR_2000 = 2000;// 接口映射参数缺失
	/**
	 * Interface codes take the 2000–2999 band under the PARAM_ERR_ prefix, above every DB_, SMART_
	 * and DEV_ error code here.
	 */
	public static final int PARAM_ERR_2001 = 2001;// 长时间储存引用错误
	public static final int PARAM_ERR_2002 = 2002;// 短时间存储引用错误
	
	// 设备类型
	public static final int DEV_TYPE_ANDROID = 1;
	/**
	 * Device types start at 1, so 0 matches none of them.
	 */
	public static final int DEV_TYPE_SMARTEYES = 2;
	public static final int DEV_TYPE_3566 = 3;
	public static final int DEV_TYPE_SUPERBRAIN = 4;
	
	// 智能相机数据源
	public static final int SMART_DATASRC_CLOSE = 0;
	/**
	 * 0 is SMART_DATASRC_CLOSE, and the four sources take 1 to 4.
	 */
	public static final int SMART_DATASRC_CAMERA = 1;
	public static final int SMART_DATASRC_PICTURE = 2;
	public static final int SMART_DATASRC_STREAM = 3;
	public static final int SMART_DATASRC_IPC_NORMAL_STREAM = 4;
	
	// 相机任务参数
	public static final int TASK_PARAM_NEW_BASE = 10;
	public static final int TASK_PARAM_STOP = 10;
	public static final int TASK_PARAM_DETECT = 11;
	public static final int TASK_PARAM_CAPTURE = 12;
	public static final int TASK_PARAM_RECOG = 13;
	public static final int TASK_PARAM_CERTCOMPARE = 14;
	public static final int TASK_PARAM_CERTREAD = 15;
	
	public static final int TASK_PARAM_STOP_3566 = 0;
	public static final int TASK_PARAM_DETECT_3566 = 1;
	public static final int TASK_PARAM_CAPTURE_3566 = 2;
	public static final int TASK_PARAM_RECOG_3566 = 3;
	public static final int TASK_PARAM_CERTCOMPARE_3566 = 4;
	public static final int TASK_PARAM_CERTREAD_3566 = 5;
	/**
	 * This value has no 10-based partner; adding the base would give 16, and no constant here
	 * holds 16.
	 */
	public static final int TASK_PARAM_CAPTURE_ONCE_3566 = 6;
	
	// 系统运行模式
	public static final int MODE_FACE_COMPARE = 0;
	/**
	 * Run modes, device states, data kinds, operations and task commands all reuse small integers
	 * starting at 0. For example, 3 is MODE_FACE_DETECT, DEV_STATUS_REMOTE_DISCONNECT and
	 * DEV_SMARTDATA_CERTFACE at once. A bare number therefore has meaning only together with the
	 * group it is stored for.
	 */
	public static final int MODE_FACE_CERT_COMPARE = 1;
	public static final int MODE_FACE_CERT_BUILDMODEL = 2;
	public static final int MODE_FACE_DETECT = 3;
	public static final int MODE_FACE_CAPTURE = 4;
	public static final int MODE_FACE_CAPTURE_SINGLE = 5;
	
	// 设备状态
	public static final int DEV_STATUS_OFFLINE = 0;
	public static final int DEV_STATUS_ONLINE = 1;
	public static final int DEV_STATUS_UPGRADE = 2;
	public static final int DEV_STATUS_REMOTE_DISCONNECT = 3;
	public static final int DEV_STATUS_DOWNLOADFILE = 4;

	// 智能数据类型
	public static final int DEV_SMARTDATA_IDENTIFY = 0;
	public static final int DEV_SMARTDATA_LOCATION = 1;
	public static final int DEV_SMARTDATA_CAPTURE = 2;
	public static final int DEV_SMARTDATA_CERTFACE = 3;
	public static final int DEV_SMARTDATA_IDCARDINFO = 4;
	public static final int DEV_SMARTDATA_FULL_CAPTURE = 5;
	public static final int DEV_SMARTDATA_MOTION_DETECT = 6;
	public static final int DEV_SMARTDATA_GESTURE_DETECT = 7;
	public static final int DEV_SMARTDATA_QRCODE_DETECT = 8;
	
	// 硬件识别数据操作
	public static final int DEV_OPERATE_BUILDMODEL = 0;
	public static final int DEV_OPERATE_USB_IMPORT = 1;
	public static final int DEV_OPERATE_USB_EXPORT = 2;
	
	// 硬件识别抓拍模式
	public static final int DEV_CAPTURE_ONCE = 1;
	/**
	 * Capture modes start at 1, so 0 is not a capture mode.
	 */
	public static final int DEV_CAPTURE_CONTINUE = 2;
	
	// 人脸搜集线程状态
	public static final int HIBOARD_INVALID = 0;
	/**
	 * 0 is the one state named invalid, and the other three states take 1 to 3.
	 */
	public static final int HIBOARD_IDENTITY = 1;
	public static final int HIBOARD_CAPBUILD = 2;
	public static final int HIBOARD_PICBUILD = 3;
	
	// 智能相机任务指令
	public static final int FACE_TASK_EMPTY = 0;
	/**
	 * 0 is the empty task, and the single tasks take 1 to 9.
	 */
	public static final int FACE_TASK_PIC_BUILD = 1;
	public static final int FACE_TASK_CAP_BUILD = 2;
	public static final int FACE_TASK_SINGLE_CAPTURE = 3;
	public static final int FACE_TASK_CAPTURE = 4;
	public static final int FACE_TASK_DETECT = 5;
	public static final int FACE_TASK_IDENTITY = 6;
	public static final int FACE_TASK_CERT_IDENTITY = 7;
	public static final int FACE_TASK_CERT_READ = 8;
	public static final int FACE_TASK_FULL_CAPTURE = 9;	
	/**
	 * From 20 on, the detect commands come in start/stop pairs. Each stop value is its start plus
	 * one, and each pair opens a new tens value: 20/21 motion, 30/31 gesture, 40/41 QR code.
	 */
	public static final int FACE_START_MOTION_DETECT = 20;
	public static final int FACE_STOP_MOTION_DETECT = 21;
	public static final int FACE_START_GESTURE_DETECT = 30;
	public static final int FACE_STOP_GESTURE_DETECT = 31;
	public static final int FACE_START_QRCODE_DETECT = 40;
	public static final int FACE_STOP_QRCODE_DETECT = 41;
	
	// 智能相机独立指令
	public static final int SOLO_REMOTE_CMD_0 = 0;
	/**
	 * Each name ends in its own value. 20, 30 and 40 are the same numbers as the three FACE_START_
	 * values. 8 and 9 are the same numbers as FACE_TASK_CERT_READ and FACE_TASK_FULL_CAPTURE. No
	 * SOLO_REMOTE_CMD_ constant takes 7.
	 */
	public static final int SOLO_REMOTE_CMD_1 = 1;
	public static final int SOLO_REMOTE_CMD_2 = 2;
	public static final int SOLO_REMOTE_CMD_3 = 3;
	public static final int SOLO_REMOTE_CMD_4 = 4;
	public static final int SOLO_REMOTE_CMD_5 = 5;
	public static final int SOLO_REMOTE_CMD_6 = 6;
	public static final int SOLO_REMOTE_CMD_20 = 20;
	public static final int SOLO_REMOTE_CMD_30 = 30;
	public static final int SOLO_REMOTE_CMD_40 = 40;
	public static final int SOLO_REMOTE_CMD_8 = 8;	
	public static final int SOLO_REMOTE_CMD_9 = 9;
	public static final int SOLO_REMOTE_CMD_10 = 10;
	public static final int SOLO_REMOTE_CMD_11 = 11;
	
	// 智能语音盒指令
	public static final int HIBOARD_REMOTE_CMD_100 = 100;
	/**
	 * Voice-box commands run from 100 to 110 and then 120 to 122. All of these lie above the
	 * highest SOLO_REMOTE_CMD_ value of 40, so the two sets never share a number.
	 */
	public static final int HIBOARD_REMOTE_CMD_101 = 101;
	public static final int HIBOARD_REMOTE_CMD_102 = 102;
	public static final int HIBOARD_REMOTE_CMD_103 = 103;
	public static final int HIBOARD_REMOTE_CMD_104 = 104;
	public static final int HIBOARD_REMOTE_CMD_105 = 105;
	public static final int HIBOARD_REMOTE_CMD_106 = 106;
	public static final int HIBOARD_REMOTE_CMD_107 = 107;
	public static final int HIBOARD_REMOTE_CMD_108 = 108;
	public static final int HIBOARD_REMOTE_CMD_109 = 109;
	public static final int HIBOARD_REMOTE_CMD_110 = 110;	
	public static final int HIBOARD_REMOTE_CMD_120 = 120;
	public static final int HIBOARD_REMOTE_CMD_121 = 121;
	public static final int HIBOARD_REMOTE_CMD_122 = 122;
	
	// 主板通用指令
	public static final int REMOTE_CMD_200 = 200;
	/**
	 * Board-wide commands start at 200, clear of both command sets above, and no constant here
	 * takes 201.
	 */
	public static final int REMOTE_CMD_202 = 202;
	public static final int REMOTE_CMD_203 = 203;
	

}
