/*
 * Holds the app's global settings as public static mutable fields: endpoint URLs built by joining
 * a base address with a path, device and brand identity strings, request method shortcuts, log
 * texts, and one slot for passing a report between screens. BaseIp, VendorApi and getCityByIp can
 * be overridden by JVM system properties. All values are computed once, when the class is first
 * loaded.
 */
package com.wh.dianci.share;

import com.wh.dianci.model.TiCeBaoGaoListM;
import com.yanzhenjie.nohttp.RequestMethod;

public class Params {
    /**
     * The system property is read once at class load. The URLs derived from it below copy the
     * value at that moment, so reassigning BaseIp later leaves them pointing at the old address.
     */
    public static String BaseIp = System.getProperty("BaseIp", "http://203.0.113.10/API/");       //api接口
    public static String ImagePath = "http://203.0.113.10/Images/"; //图片地址

    public static RequestMethod POST = RequestMethod.POST;          //post请求的对象
    public static RequestMethod GET = RequestMethod.GET;            //Get请求的对象

    public static String AddBaoGao = BaseIp + "AddBaoGao.ashx";     //上传测试报告
    public static String GetBaoGao = BaseIp + "getBaoGao.ashx";     //获取测试报告
    /**
     * Session length in minutes. QuanShenAnMoMainActivity resets it to "30" before each card
     * lookup and replaces it with the dialog's time when the user confirms.
     */
    public static String TotleTime = "30";                          //设备开机默认时间
    /**
     * Joined to the device's unique ID with "_", for example "taerthz_<id>". The result is shown
     * on screen and sent as brand_device.
     */
    public static String PinPaiNum = "taerthz";                       //品牌
    public static String SheBeiType = "xiaosha";

    public static String VendorApi = System.getProperty("VendorApi", "https://api.vendor.example/api/"); //vendor api base
    public static String Login = VendorApi + "public/login"; //获取token 正式
    public static String UpdateSheBie = VendorApi + "facility/deal_address"; //更新设备信息正式
    public static String GetMenDianInfo = VendorApi + "facility/get_facility_info"; //获取门店信息正式
    public static String ChangeMenDianNum = VendorApi + "facility/edit_limit"; //更新门店次数正式
    public static String AddSheBeiLog = VendorApi + "facility/create_log"; //添加设备日志
    public static String BanBenGengXin = VendorApi + "public/versions_udpate"; //更新版本

    /**
     * Static, so every screen sees the same object. It is null until some code assigns it.
     */
    public static TiCeBaoGaoListM.DataBean Temp_BaoGao = null;         //跨界面传递值得时候用到的测试报告记录

    public static String GetBanBen = BaseIp + "getBanBen.ashx";     //获取最新版本号  测试报告
    /**
     * Compared with the server's version by string equality. Any difference triggers the update
     * prompt, not only a newer version.
     */
    public static String CurBanBen = "1.0";                       //the current app version
    public static String shebeiName = "太赫兹";  //设备名称
    public static String shebeiPackage = "com.wh.dianci";    //设备包名
    public static String shebeiPinPai = "示例";   //设备品牌
    public static String getCityByIp = System.getProperty("getCityByIp", "http://api.map.baidu.com/location/ip?ak=YOUR_BAIDU_AK&coor=bd09ll");  //百度根据IP  获取城市地址参数

    public static String AddSheBei = BaseIp + "AddSheBei.ashx";     //添加设备

    /**
     * These texts are joined at class load, so later changes to shebeiPinPai or shebeiName do not
     * change them.
     */
    public static String LOGQIDONG = shebeiPinPai + shebeiName + "启动软件";       //设备启动
    public static String LOGFUWU = shebeiPinPai + shebeiName + "启动服务";         //设备开始服务
    public static String LOGFUWUJIESHU = shebeiPinPai + shebeiName + "服务结束";   //设备服务结束
    public static String LOGSHUKA = shebeiPinPai + shebeiName + "启动刷卡";        //设备开始刷卡
    public static String LOGSHUKAFAIL = shebeiPinPai + shebeiName + "启动刷卡失败"; //设备刷卡失败
}
