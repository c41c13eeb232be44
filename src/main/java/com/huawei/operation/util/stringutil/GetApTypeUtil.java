/*
 * Resolves a device's model name from its serial string, and then the drawable resource that
 * pictures that model. getInstance builds one shared instance on first use and, in the same
 * synchronized step, fills two static lookup tables: one maps an eight-character code to a model
 * name, the other maps a model name to a drawable id. getApType cuts the code out of the serial
 * and looks it up in the first table, falling back to DeviceModelMgr when the code is absent. Its
 * result can then go to getApTypeImageId, which returns the matching picture, a default picture
 * for unknown names, or 0 for an empty name. Both lookups rely on getInstance having run at least
 * once, because the tables start empty and are filled nowhere else.
 */
package com.huawei.operation.util.stringutil;

import com.huawei.operation.R;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.modelutil.DeviceModelMgr;

import java.util.HashMap;
import java.util.Map;

/**
 * Both lookup tables are static and filled only inside getInstance, so any instance sees filled
 * tables only after getInstance has run once; callers are expected to obtain the object through
 * getInstance rather than with new.
 */
public class GetApTypeUtil {

    /**
     * 设备型号对应的图片资源map
     */
    private static Map<String, Integer> apTypeImageMap = new HashMap<String, Integer>(16);

    /**
     * SN对应的设备型号 map
     */
    private static Map<String, String> apTypeJudgeMap = new HashMap<String, String>(16);

    /**
     * 获取AP类型的单例
     */
    private static GetApTypeUtil sInstance;

    /**
     * AP 对应的图片ID
     */
    private int apImageId = 0;

    /**
     * 获取一个AP共享实例对象
     *
     * @return 返回的共享实例对象
     */
    public static synchronized GetApTypeUtil getInstance() {
        // The method is synchronized, so two threads making the first call cannot both see null
        // here; the instance is created and the two tables are filled exactly once.
        if (sInstance == null) {
            sInstance = new GetApTypeUtil();
            // The tables are filled after the instance is assigned but still under the same lock,
            // so no other caller of getInstance can receive the instance before both tables are
            // complete.
            GetApTypeUtil.initApTypeMap();
            GetApTypeUtil.initApTypeJudgeMap();
        }
        // Every later call returns the same object; nothing in this class clears or refills the
        // tables, so their entries last as long as the class stays loaded.
        return sInstance;
    }

    /**
     * 初始化图片map
     */
    private static void initApTypeMap() {
        // Keys are model names in the form getApType returns them, and values are generated
        // drawable resource ids; HashMap compares keys with String.equals, so a lookup must match
        // the text exactly, including case and suffix.
        GetApTypeUtil.apTypeImageMap.put("AP4050DN-E", R.drawable.ap4050dn_e);
        GetApTypeUtil.apTypeImageMap.put("AP4050DN-HD", R.drawable.ap4050dn_hd);
        // Not every name has a picture of its own: "AP5030DN-C" uses the ap5030dn_agn drawable,
        // and further down "R250D-E" shares r250d and "AP2051DN" shares ap2050dn, so those pairs
        // display the same image.
        GetApTypeUtil.apTypeImageMap.put("AP5030DN-C", R.drawable.ap5030dn_agn);
        GetApTypeUtil.apTypeImageMap.put("AD9430DN-12", R.drawable.ad9430dn_12);
        GetApTypeUtil.apTypeImageMap.put("AP7050DE", R.drawable.ap7050de);
        GetApTypeUtil.apTypeImageMap.put("AP8030DN", R.drawable.ap8030dn);
        GetApTypeUtil.apTypeImageMap.put("AD9430DN-24", R.drawable.ad9430dn_24);
        GetApTypeUtil.apTypeImageMap.put("R230D", R.drawable.r230d);
        GetApTypeUtil.apTypeImageMap.put("R240D", R.drawable.r240d);
        GetApTypeUtil.apTypeImageMap.put("R250D", R.drawable.r250d);
        GetApTypeUtil.apTypeImageMap.put("R250D-E", R.drawable.r250d);
        GetApTypeUtil.apTypeImageMap.put("AP6050DN", R.drawable.ap6050dn);
        GetApTypeUtil.apTypeImageMap.put("AP6150DN", R.drawable.ap6150dn);
        GetApTypeUtil.apTypeImageMap.put("AP8130DN", R.drawable.ap8130dn);
        GetApTypeUtil.apTypeImageMap.put("AP7050DN-E", R.drawable.ap7050dn_e);
        GetApTypeUtil.apTypeImageMap.put("AP2050DN", R.drawable.ap2050dn);
        GetApTypeUtil.apTypeImageMap.put("AP2050DN-S", R.drawable.ap2050dn_s);
        GetApTypeUtil.apTypeImageMap.put("AP2050DN-E", R.drawable.ap2050dn_e);
        GetApTypeUtil.apTypeImageMap.put("AP2051DN", R.drawable.ap2050dn);
        GetApTypeUtil.apTypeImageMap.put("AP4050DN", R.drawable.ap4050dn);
        GetApTypeUtil.apTypeImageMap.put("AP4051DN", R.drawable.ap4051dn);
        GetApTypeUtil.apTypeImageMap.put("AP4151DN", R.drawable.ap4151dn);
        GetApTypeUtil.apTypeImageMap.put("AP8050DN", R.drawable.ap8050dn);
        GetApTypeUtil.apTypeImageMap.put("AP8050DN-s", R.drawable.ap8050dn_s);
        // From here the entries are S series switch models; they sit in the same table as the AP
        // entries above and are found by getApTypeImageId in exactly the same way.
        GetApTypeUtil.apTypeImageMap.put("S5720-12TP-LI-AC", R.drawable.s5720_12tp_li_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720-12TP-PWR-LI-AC", R.drawable.s5720_12tp_pwr_li_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720-16X-PWH-LI-AC", R.drawable.s5720_16x_pwh_li_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720-28P-LI-AC", R.drawable.s5720_28p_li_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720-28P-PWR-LI-AC", R.drawable.s5720_28p_pwr_li_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720-28X-LI-AC", R.drawable.s5720_28x_li_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720-28X-LI-DC", R.drawable.s5720_28x_li_dc);
        GetApTypeUtil.apTypeImageMap.put("S5720-28X-LI-24S-AC", R.drawable.s5720_28x_li_24s_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720-28X-LI-24S-DC", R.drawable.s5720_28x_li_24s_dc);
        GetApTypeUtil.apTypeImageMap.put("S5720-28X-PWR-LI-AC", R.drawable.s5720_28x_pwr_li_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720-28X-PWH-LI-AC", R.drawable.s5720_28x_pwh_li_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720-28TP-LI-AC", R.drawable.s5720_28tp_li_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720-28TP-PWR-LI-ACL", R.drawable.s5720_28tp_pwr_li_acl);
        GetApTypeUtil.apTypeImageMap.put("S5720-28TP-PWR-LI-AC", R.drawable.s5720_28tp_pwr_li_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720-52X-LI-AC", R.drawable.s5720_52x_li_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720-52X-LI-DC", R.drawable.s5720_52x_li_dc);
        GetApTypeUtil.apTypeImageMap.put("S5720-52P-PWR-LI-AC", R.drawable.s5720_52p_pwr_li_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720-52X-PWR-LI-AC", R.drawable.s5720_52x_pwr_li_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720-52P-LI-AC", R.drawable.s5720_52p_li_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720-28P-SI-AC", R.drawable.s5720_28p_si_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720-28X-PWR-SI-AC", R.drawable.s5720_28x_pwr_si_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720-28X-PWR-SI-DC", R.drawable.s5720_28x_pwr_si_dc);
        GetApTypeUtil.apTypeImageMap.put("S5720-28X-SI-AC", R.drawable.s5720_28x_si_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720-28X-SI-DC", R.drawable.s5720_28x_si_dc);
        GetApTypeUtil.apTypeImageMap.put("S5720-28X-SI-24S-AC", R.drawable.s5720_28x_si_24s_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720-28X-SI-24S-DC", R.drawable.s5720_28x_si_24s_dc);
        GetApTypeUtil.apTypeImageMap.put("S5720-52P-SI-AC", R.drawable.s5720_52p_si_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720-52X-SI-AC", R.drawable.s5720_52x_si_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720-52X-SI-DC", R.drawable.s5720_52x_si_dc);
        GetApTypeUtil.apTypeImageMap.put("S5720-52X-PWR-SI-AC", R.drawable.s5720_52x_pwr_si_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720-52X-PWR-SI-ACF", R.drawable.s5720_52x_pwr_si_acf);
        GetApTypeUtil.apTypeImageMap.put("S5720-52X-PWR-SI-DC", R.drawable.s5720_52x_pwr_si_dc);
        GetApTypeUtil.apTypeImageMap.put("S5720S-28P-SI-AC", R.drawable.s5720s_28p_si_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720S-28X-SI-AC", R.drawable.s5720s_28x_si_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720S-28X-SI-DC", R.drawable.s5720s_28x_si_dc);
        GetApTypeUtil.apTypeImageMap.put("S5720S-52P-SI-AC", R.drawable.s5720s_52p_si_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720S-52X-SI-AC", R.drawable.s5720s_52x_si_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720S-52X-SI-DC", R.drawable.s5720s_52x_si_dc);
        GetApTypeUtil.apTypeImageMap.put("S5720S-12TP-LI-AC", R.drawable.s5720s_12tp_li_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720S-12TP-PWR-LI-AC", R.drawable.s5720s_12tp_pwr_li_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720S-28TP-PWR-LI-ACL", R.drawable.s5720s_28tp_pwr_li_acl);
        GetApTypeUtil.apTypeImageMap.put("S5720S-28P-LI-AC", R.drawable.s5720s_28p_li_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720S-28X-LI-AC", R.drawable.s5720s_28x_li_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720S-28P-PWR-LI-AC", R.drawable.s5720s_28p_pwr_li_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720S-28X-PWR-LI-AC", R.drawable.s5720s_28x_pwr_li_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720S-28X-LI-24S-AC", R.drawable.s5720s_28x_li_24s_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720S-52P-LI-AC", R.drawable.s5720s_52p_li_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720S-52X-LI-AC", R.drawable.s5720s_52x_li_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720S-52P-PWR-LI-AC", R.drawable.s5720s_52p_pwr_li_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720S-52X-PWR-LI-AC", R.drawable.s5720s_52x_pwr_li_ac);
        // The S628 and S652 names below each have a picture of their own, and each is reached from
        // a code in the type table.
        GetApTypeUtil.apTypeImageMap.put("S628-E", R.drawable.s628_e);
        GetApTypeUtil.apTypeImageMap.put("S628X-E", R.drawable.s628x_e);
        GetApTypeUtil.apTypeImageMap.put("S628-PWR-E", R.drawable.s628_pwr_e);
        GetApTypeUtil.apTypeImageMap.put("S628X-PWR-E", R.drawable.s628x_pwr_e);
        GetApTypeUtil.apTypeImageMap.put("S652-E", R.drawable.s652_e);
        GetApTypeUtil.apTypeImageMap.put("S652X-E", R.drawable.s652x_e);
        GetApTypeUtil.apTypeImageMap.put("S652-PWR-E", R.drawable.s652_pwr_e);
        GetApTypeUtil.apTypeImageMap.put("S652X-PWR-E", R.drawable.s652x_pwr_e);
        GetApTypeUtil.apTypeImageMap.put("S5720-56C-HI-AC", R.drawable.s5720_56c_hi_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720-32C-HI-24S-AC", R.drawable.s5720_32c_hi_24s_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720-56C-PWR-HI-AC", R.drawable.s5720_56c_pwr_hi_ac);
        GetApTypeUtil.apTypeImageMap.put("S5720-56C-PWR-HI-AC1", R.drawable.s5720_56c_pwr_hi_ac1);
        // The S6720 entries end the table; a name that getApType can return but that has no entry
        // here, such as "S5320-28P-SI-AC", gets the default picture from getApTypeImageId instead.
        GetApTypeUtil.apTypeImageMap.put("S6720-30C-EI-24S-AC", R.drawable.s6720_30c_ei_24s_ac);
        GetApTypeUtil.apTypeImageMap.put("S6720-54C-EI-48S-AC", R.drawable.s6720_54c_ei_48s_ac);
        GetApTypeUtil.apTypeImageMap.put("S6720-30C-EI-24S-DC", R.drawable.s6720_30c_ei_24s_dc);
        GetApTypeUtil.apTypeImageMap.put("S6720-54C-EI-48S-DC", R.drawable.s6720_54c_ei_48s_dc);
        GetApTypeUtil.apTypeImageMap.put("S6720S-26Q-EI-24S", R.drawable.s6720s_26q_ei_24s);
        GetApTypeUtil.apTypeImageMap.put("S6720S-26Q-EI-24S-AC", R.drawable.s6720s_26q_ei_24s_ac);
        GetApTypeUtil.apTypeImageMap.put("S6720S-26Q-EI-24S-DC", R.drawable.s6720s_26q_ei_24s_dc);
    }

    /**
     * 初始化 设备类型map
     */
    private static void initApTypeJudgeMap() {
        // Keys are the eight characters that getApType takes from a serial at indexes 2 through 9,
        // and values are the model names handed back to callers, which in turn serve as keys into
        // the image table. When the same key is put twice, HashMap.put replaces the earlier value,
        // so only the last put for a key decides what getApType returns.
        GetApTypeUtil.apTypeJudgeMap.put("50082944", "AP4050DN-E");
        GetApTypeUtil.apTypeJudgeMap.put("50082947", "AP4050DN-HD");
        GetApTypeUtil.apTypeJudgeMap.put("50083009", "AP5030DN-C");
        GetApTypeUtil.apTypeJudgeMap.put("02350LEC", "AD9430DN-12");
        // A name such as "AD9430DN-12-FAT" has no entry in the image table, so for this code
        // getApType returns a known type while getApTypeImageId still falls back to the default
        // picture.
        GetApTypeUtil.apTypeJudgeMap.put("02350RAK", "AD9430DN-12-FAT");
        GetApTypeUtil.apTypeJudgeMap.put("50082932", "AP7050DE");
        GetApTypeUtil.apTypeJudgeMap.put("02350ALD", "AP8030DN");
        GetApTypeUtil.apTypeJudgeMap.put("02350KGF", "AD9430DN-24");
        GetApTypeUtil.apTypeJudgeMap.put("02350NSS", "AD9430DN-24-FAT");
        GetApTypeUtil.apTypeJudgeMap.put("50082748", "R230D");
        GetApTypeUtil.apTypeJudgeMap.put("50082735", "R240D");
        GetApTypeUtil.apTypeJudgeMap.put("50082920", "R250D");
        GetApTypeUtil.apTypeJudgeMap.put("50082922", "R250D-E");
        GetApTypeUtil.apTypeJudgeMap.put("50082935", "AP6050DN");
        GetApTypeUtil.apTypeJudgeMap.put("50082938", "AP6150DN");
        GetApTypeUtil.apTypeJudgeMap.put("02359462", "AP8130DN");
        GetApTypeUtil.apTypeJudgeMap.put("02350PKF", "AP7050DN-E");
        GetApTypeUtil.apTypeJudgeMap.put("50082925", "AP2050DN");
        GetApTypeUtil.apTypeJudgeMap.put("50083061", "AP2050DN-S");
        GetApTypeUtil.apTypeJudgeMap.put("50082924", "AP2050DN-E");
        GetApTypeUtil.apTypeJudgeMap.put("50083089", "AP4051DN");
        GetApTypeUtil.apTypeJudgeMap.put("50083116", "AP1050DN-S");
        GetApTypeUtil.apTypeJudgeMap.put("50083113", "AP4051DN-S");
        GetApTypeUtil.apTypeJudgeMap.put("50083102", "AP4050DN");
        GetApTypeUtil.apTypeJudgeMap.put("50083115", "AP4050DN-S");
        GetApTypeUtil.apTypeJudgeMap.put("50083117", "AP4151DN");
        GetApTypeUtil.apTypeJudgeMap.put("50083204", "AP8050DN");
        GetApTypeUtil.apTypeJudgeMap.put("50083262", "AP8050DN-S");
        GetApTypeUtil.apTypeJudgeMap.put("50083205", "AP8150DN");
        // "R450D" and several names nearby, such as "AP8150DN" and the "-USA" variants, have no
        // image entries, so they are identified by name but drawn with the default picture.
        GetApTypeUtil.apTypeJudgeMap.put("50083140", "R450D");
        GetApTypeUtil.apTypeJudgeMap.put("50082933", "AP7050DE-USA");
        GetApTypeUtil.apTypeJudgeMap.put("02350VLY", "AP8130DN-W");
        GetApTypeUtil.apTypeJudgeMap.put("02350RHK", "AP8130DN-USA");
        GetApTypeUtil.apTypeJudgeMap.put("50083055", "AP4050DN-E-BUNDLE");
        GetApTypeUtil.apTypeJudgeMap.put("50082948", "AP4050DN-HD-USA");
        GetApTypeUtil.apTypeJudgeMap.put("50083114", "AP4051DN-USA");
        GetApTypeUtil.apTypeJudgeMap.put("50083261", "AP8050DN-USA");
        GetApTypeUtil.apTypeJudgeMap.put("50083263", "AP8150DN-USA");
        GetApTypeUtil.apTypeJudgeMap.put("02351NUG", "AP4051TN");
        GetApTypeUtil.apTypeJudgeMap.put("02351KDY", "AP6052DN");
        GetApTypeUtil.apTypeJudgeMap.put("02351KDV", "AP7052DN");
        GetApTypeUtil.apTypeJudgeMap.put("02351KEA", "AP7052DN-USA");
        GetApTypeUtil.apTypeJudgeMap.put("02351KDX", "AP7152DN");
        GetApTypeUtil.apTypeJudgeMap.put("02351QCW", "AP7052DE");
        GetApTypeUtil.apTypeJudgeMap.put("02351QCV", "AP7052TN-WI");
        GetApTypeUtil.apTypeJudgeMap.put("50083481", "AP8050TN-HD");
        GetApTypeUtil.apTypeJudgeMap.put("50083263", "AP8082DN");
        GetApTypeUtil.apTypeJudgeMap.put("02351KQC", "AP8182DN");
        GetApTypeUtil.apTypeJudgeMap.put("02351RRX", "AP8182DN-USA");
        GetApTypeUtil.apTypeJudgeMap.put("50082941", "AP4030TN");
        GetApTypeUtil.apTypeJudgeMap.put("50083573", "AP2051DN-E");
        GetApTypeUtil.apTypeJudgeMap.put("50083572", "AP2051DN");
        GetApTypeUtil.apTypeJudgeMap.put("02351VQN", "AP5050DN-S");
        GetApTypeUtil.apTypeJudgeMap.put("50083575", "R251D");
        GetApTypeUtil.apTypeJudgeMap.put("50083571", "R251D-E");
        GetApTypeUtil.apTypeJudgeMap.put("50083574", "AP2051DN-S");
        GetApTypeUtil.apTypeJudgeMap.put("02351KQB", "AP8082DN");
        GetApTypeUtil.apTypeJudgeMap.put("02352CXM", "AP3050DE");
        GetApTypeUtil.apTypeJudgeMap.put("02351TYR", "AP7060DN");
        GetApTypeUtil.apTypeJudgeMap.put("03025CDN", "WA375DD-CE");
        GetApTypeUtil.apTypeJudgeMap.put("02352CXQ", "AP4050DE-M");
        GetApTypeUtil.apTypeJudgeMap.put("02352GRC", "AP5510-W-GP");
        GetApTypeUtil.apTypeJudgeMap.put("02350CFC", "AP9330DN");
        GetApTypeUtil.apTypeJudgeMap.put("50083101", "AD9431DN-24X");
        GetApTypeUtil.apTypeJudgeMap.put("50082660", "AP5030DN");
        GetApTypeUtil.apTypeJudgeMap.put("50082641", "AP4030DN");
        GetApTypeUtil.apTypeJudgeMap.put("50082644", "AP4130DN");
        GetApTypeUtil.apTypeJudgeMap.put("50082640", "AP2030DN");
        GetApTypeUtil.apTypeJudgeMap.put("02354196", "AP6010DN-AGN");
        GetApTypeUtil.apTypeJudgeMap.put("02355829", "AP3010DN-AGN");
        GetApTypeUtil.apTypeJudgeMap.put("50082179", "AP2010DN");
        GetApTypeUtil.apTypeJudgeMap.put("02354195", "AP6510DN-AGN");
        GetApTypeUtil.apTypeJudgeMap.put("02352CXW", "AP4050DE-M-S");
        GetApTypeUtil.apTypeJudgeMap.put("02352FMP", "AP4050DE-B-S");
        GetApTypeUtil.apTypeJudgeMap.put("50083851", "AP2051DN-L-S");
        GetApTypeUtil.apTypeJudgeMap.put("50083629", "AP5030DN-S");
        // "02351RKT" resolves to "AP6050DN", the same name that "50082935" gives above, so two
        // different codes can lead to one model name and one picture.
        GetApTypeUtil.apTypeJudgeMap.put("02351RKT", "AP6050DN");

        // EC device
        GetApTypeUtil.apTypeJudgeMap.put("50083697", "AP100EC");
        // None of the three EC names has an entry in the image table; for example "AP200EC" leaves
        // apImageId at 0 in getApTypeImageId, which then picks the default drawable.
        GetApTypeUtil.apTypeJudgeMap.put("50083699", "AP200EC");
        GetApTypeUtil.apTypeJudgeMap.put("50083698", "AP300EC");

        // S series switches
        GetApTypeUtil.apTypeJudgeMap.put("98010567", "S5720-12TP-LI-AC");
        // From here the values are S series switch names; many of them, unlike the AP block, match
        // a key in the image table and so get their own pictures.
        GetApTypeUtil.apTypeJudgeMap.put("98010570", "S5720-12TP-PWR-LI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010657", "S5720-16X-PWH-LI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010577 & 98010768", "S5720-28P-LI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010588 & 98010769", "S5720-28P-PWR-LI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010581", "S5720-28X-LI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010582", "S5720-28X-LI-DC");
        GetApTypeUtil.apTypeJudgeMap.put("98010629", "S5720-28X-LI-24S-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010631", "S5720-28X-LI-24S-DC");
        GetApTypeUtil.apTypeJudgeMap.put("98010593", "S5720-28X-PWR-LI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010659", "S5720-28X-PWH-LI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010639", "S5720-28TP-LI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010634", "S5720-28TP-PWR-LI-ACL");
        GetApTypeUtil.apTypeJudgeMap.put("98010637", "S5720-28TP-PWR-LI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010606", "S5720-52X-LI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010607", "S5720-52X-LI-DC");
        GetApTypeUtil.apTypeJudgeMap.put("98010612 & 98010776", "S5720-52P-PWR-LI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010619", "S5720-52X-PWR-LI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010600 & 98010774", "S5720-52P-LI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("02350DLS", "S5720-28P-SI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("02350DLW", "S5720-28X-PWR-SI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("02350NGW", "S5720-28X-PWR-SI-DC");
        GetApTypeUtil.apTypeJudgeMap.put("02350DLT", "S5720-28X-SI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("02350NGU", "S5720-28X-SI-DC");
        GetApTypeUtil.apTypeJudgeMap.put("98010625", "S5720-28X-SI-24S-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010626", "S5720-28X-SI-24S-DC");
        GetApTypeUtil.apTypeJudgeMap.put("02350DLU", "S5720-52P-SI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("02350DLV", "S5720-52X-SI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("02350NGV", "S5720-52X-SI-DC");
        GetApTypeUtil.apTypeJudgeMap.put("02350DLX", "S5720-52X-PWR-SI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("02350DLY", "S5720-52X-PWR-SI-ACF");
        GetApTypeUtil.apTypeJudgeMap.put("02350NGX", "S5720-52X-PWR-SI-DC");
        GetApTypeUtil.apTypeJudgeMap.put("02350DLN", "S5720S-28P-SI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("02350DLP", "S5720S-28X-SI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("02350NGY", "S5720S-28X-SI-DC");
        GetApTypeUtil.apTypeJudgeMap.put("02350DLQ", "S5720S-52P-SI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("02350DLR", "S5720S-52X-SI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("02350NHA", "S5720S-52X-SI-DC");
        GetApTypeUtil.apTypeJudgeMap.put("98010568", "S5720S-12TP-LI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010571", "S5720S-12TP-PWR-LI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010635", "S5720S-28TP-PWR-LI-ACL");
        GetApTypeUtil.apTypeJudgeMap.put("98010578", "S5720S-28P-LI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010585", "S5720S-28X-LI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010589", "S5720S-28P-PWR-LI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010597", "S5720S-28X-PWR-LI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010630", "S5720S-28X-LI-24S-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010601", "S5720S-52P-LI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010604", "S5720S-52X-LI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010613", "S5720S-52P-PWR-LI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010617", "S5720S-52X-PWR-LI-AC");
        // These S628 and S652 codes map to names present in the image table, so each resolves all
        // the way to a specific drawable.
        GetApTypeUtil.apTypeJudgeMap.put("98010640", "S628-E");
        GetApTypeUtil.apTypeJudgeMap.put("98010586", "S628X-E");
        GetApTypeUtil.apTypeJudgeMap.put("98010638", "S628-PWR-E");
        GetApTypeUtil.apTypeJudgeMap.put("98010598", "S628X-PWR-E");
        GetApTypeUtil.apTypeJudgeMap.put("98010603", "S652-E");
        GetApTypeUtil.apTypeJudgeMap.put("98010605", "S652X-E");
        GetApTypeUtil.apTypeJudgeMap.put("98010615", "S652-PWR-E");
        GetApTypeUtil.apTypeJudgeMap.put("98010618", "S652X-PWR-E");
        GetApTypeUtil.apTypeJudgeMap.put("02358598", "S5720-56C-HI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("02358600", "S5720-32C-HI-24S-AC");
        GetApTypeUtil.apTypeJudgeMap.put("02358599", "S5720-56C-PWR-HI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("02350MTQ", "S5720-56C-PWR-HI-AC1");
        GetApTypeUtil.apTypeJudgeMap.put("02350DMN", "S6720-30C-EI-24S-AC");
        GetApTypeUtil.apTypeJudgeMap.put("02350DMP", "S6720-54C-EI-48S-AC");
        // For these two codes the stored name equals the code itself, so getApType returns the
        // code text as the type and getApTypeImageId finds no picture for it and uses the default.
        GetApTypeUtil.apTypeJudgeMap.put("03022RRM", "03022RRM");
        GetApTypeUtil.apTypeJudgeMap.put("03022RRN", "03022RRN");
        GetApTypeUtil.apTypeJudgeMap.put("02350RSR", "S6720S-26Q-EI-24S");
        GetApTypeUtil.apTypeJudgeMap.put("02350MTR", "S6720S-26Q-EI-24S-AC-220mm");
        GetApTypeUtil.apTypeJudgeMap.put("02350MTS", "S6720S-26Q-EI-24S-DC-220mm");
        // The S5320 and S5321 names in this block have no image entries, so these codes give a
        // model name but always the default picture.
        GetApTypeUtil.apTypeJudgeMap.put("02350DMG", "S5320-28P-SI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("02350DMH", "S5320-28X-SI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("02350NGT", "S5320-28X-SI-DC");
        GetApTypeUtil.apTypeJudgeMap.put("02350NGS", "S5320-52X-SI-DC");
        GetApTypeUtil.apTypeJudgeMap.put("02350DMJ", "S5320-52P-SI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("02350DMK", "S5320-52X-SI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("02350DML", "S5320-28X-PWR-SI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("02350DMM", "S5320-52X-PWR-SI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("02350RSP", "S5320-28X-SI");
        GetApTypeUtil.apTypeJudgeMap.put("02350RSQ", "S5320-52X-SI");
        GetApTypeUtil.apTypeJudgeMap.put("02350TUY", "S5320-28X-PWR-SI-DC");
        GetApTypeUtil.apTypeJudgeMap.put("02350XBJ", "S5320-28X-PWR-SI");
        GetApTypeUtil.apTypeJudgeMap.put("02350TUV", "S5320-52X-PWR-SI-DC");
        GetApTypeUtil.apTypeJudgeMap.put("02350XBM", "S5320-52X-PWR-SI");
        GetApTypeUtil.apTypeJudgeMap.put("02350ULM", "S5320-28P-SI-DC");
        GetApTypeUtil.apTypeJudgeMap.put("02350XBF", "S5320-28P-SI");
        GetApTypeUtil.apTypeJudgeMap.put("02350ULN", "S5320-52P-SI-DC");
        GetApTypeUtil.apTypeJudgeMap.put("02350NHB", "S5320-52X-PWR-SI-ACF");
        GetApTypeUtil.apTypeJudgeMap.put("02350DMA", "S5321-28P-SI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("02350DMB", "S5321-28X-SI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("02350DMC", "S5321-28X-SI-DC");
        GetApTypeUtil.apTypeJudgeMap.put("02350DMD", "S5321-52P-SI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("02350DME", "S5321-52X-SI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("02350DMF", "S5321-52X-SI-DC");
        GetApTypeUtil.apTypeJudgeMap.put("98010627", "S5321-28X-SI-24S-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010628", "S5321-28X-SI-24S-DC");
        GetApTypeUtil.apTypeJudgeMap.put("02350MTV", "S5720-14X-PWH-SI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010639", "S5720-28TP-LI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010663", "S5320-28X-SI-24S-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010664", "S5320-28X-SI-24S-DC");
        GetApTypeUtil.apTypeJudgeMap.put("98010569", "S5320-12TP-LI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010656", "S5320-12TP-LI-DC");
        GetApTypeUtil.apTypeJudgeMap.put("98010572", "S5320-12TP-PWR-LI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010579 & 98010772 ", "S5320-28P-LI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010583", "S5320-28X-LI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010584", "S5320-28X-LI-DC");
        GetApTypeUtil.apTypeJudgeMap.put("98010590 & 98010773 ", "S5320-28P-PWR-LI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010594", "S5320-28X-PWR-LI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010602", "S5320-52P-LI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010608 & 98010775 ", "S5320-52X-LI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010609", "S5320-52X-LI-DC");
        GetApTypeUtil.apTypeJudgeMap.put("98010614", "S5320-52P-PWR-LI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010620 & 98010777 ", "S5320-52X-PWR-LI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010632", "S5320-28X-LI-24S-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010633", "S5320-28X-LI-24S-DC");
        GetApTypeUtil.apTypeJudgeMap.put("98010683", "S5320-28TP-LI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010671", "S5320-12X-PWR-LI-AC");
        // The S5330, S5721 and S5730 names that follow likewise have no image entries and display
        // the default picture.
        GetApTypeUtil.apTypeJudgeMap.put("98010766", "S5330-68C-SI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010778", "S5330-68C-SI");
        GetApTypeUtil.apTypeJudgeMap.put("98010661", "S5721-28X-SI-24S-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010710", "S5730-48C-SI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010712", "S5730-48C-PWR-SI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010713", "S5730-68C-SI-AC");
        GetApTypeUtil.apTypeJudgeMap.put("98010779", "S5730-68C-PWR-SI");
        GetApTypeUtil.apTypeJudgeMap.put("98010714", "S5730-68C-PWR-SI-AC");
    }

    /**
     * 通过esn 获取AP类型
     *
     * @param esn AP的SN号
     * @return AP的类型
     */
    public String getApType(String esn) {
        // apType starts as an empty string, so when no code can be cut from the serial the method
        // returns "" rather than null.
        String apType = "";
        String value = "";
        try {
            // substring(2, 10) keeps the characters at indexes 2 through 9, always eight of them;
            // for "AB12345678CD" the code is "12345678". A serial shorter than ten characters
            // makes it throw.
            value = esn.substring(2, 10);
        } catch (StringIndexOutOfBoundsException e) {
            // The failure is only logged and not rethrown; value stays empty, so the lookup below
            // is skipped and "" is returned.
            OperationLogger.getInstence().log("error", "GetApTypeUtil", "StringIndexOutOfBoundsException");
        }

        // value is empty only when the substring call failed, because a successful call always
        // yields eight characters; this check is what routes short serials to the empty result.
        if (!StringUtils.isEmpty(value)) {
            // HashMap.get returns null when the code is not in the table, which is the signal for
            // the fallback below.
            apType = GetApTypeUtil.apTypeJudgeMap.get(value);
            if (apType == null) {
                // Codes this class does not know are handed to the shared DeviceModelMgr; its
                // answer is returned as is, with no further check or mapping in this method.
                apType = DeviceModelMgr.getsInstance().getDevicType(value);
            }
        }
        return apType;
    }

    /**
     * 通过类型 获取AP图片id
     *
     * @param aptype AP类型
     * @return AP图片id，类型为空时返回0
     */
    public int getApTypeImageId(String aptype) {
        // Stays 0 when the type is empty, so callers can tell an empty type, which yields 0, from
        // an unknown type, which yields the default drawable.
        int imageId = 0;
        if (!StringUtils.isEmpty(aptype)) {
            // apImageId is an instance field reused across calls, and the single instance is
            // shared; resetting it here keeps an id left over from an earlier call from being
            // returned for a name that is not in the table.
            apImageId = 0;
            // Checking containsKey before get means the Integer is unboxed only when a value
            // exists; assigning a null Integer from get to the int field would throw
            // NullPointerException.
            if (GetApTypeUtil.apTypeImageMap.containsKey(aptype)) {
                apImageId = GetApTypeUtil.apTypeImageMap.get(aptype);
            }
            // Covers both a name missing from the table and a stored id of 0; for example "R450D"
            // has no entry, so apImageId is still 0 and becomes the default device drawable.
            if (apImageId == 0) {
                apImageId = R.drawable.wlan_default_device_type;
            }
            // Only a non-empty type reaches this assignment, so a non-empty type never yields 0
            // while the table holds non-zero ids and the default drawable id is non-zero.
            imageId = apImageId;
        }
        return imageId;
    }
}
