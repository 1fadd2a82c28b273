/*
 * Switches the shared host table to production by writing a base URL into each static field of
 * SuningUrl. The class has one entry point, initPrdUrl, which is a straight run of assignments
 * with no branches, so every call leaves the same values behind and calling it again changes
 * nothing. Any SuningUrl field read before this method runs holds whatever SuningUrl itself
 * assigned. Most values are scheme-plus-host roots ending in a slash, a few carry a path prefix or
 * a full endpoint, and several fields get identical strings, so moving one host can mean editing
 * several lines together.
 */
package com.mivaro.service.ebuy.config;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Every member is static, so the class is used through PrdUrl.initPrdUrl() rather than through
 * instances.
 */
public class PrdUrl {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only classes in com.mivaro.service.ebuy.config can construct it;
     * creating an instance sets up no state, since the class has no instance fields.
     */
    PrdUrl() {
    }

    /**
     * Overwrites the SuningUrl fields in source order, and for all but one field the order does
     * not matter because each gets a literal. The exception is T_SUNING_CN2, which copies another
     * field and so depends on order. Nothing here is checked or validated, so a mistyped host
     * reaches callers unchanged.
     */
    public static void initPrdUrl() {
        SuningUrl.HX_SUNING_COM = "https://hx.retail.example/";
        SuningUrl.SERVE_M_SUNING_COM = "https://serve.m.retail.example/";
        SuningUrl.PAYPASSPORT_SUNING_COM = "https://paypassport.retail.example/";
        SuningUrl.PASSPORT_SUNING_COM = "https://passport.retail.example/";
        SuningUrl.AQ_SUNING_COM = "https://aq.retail.example/";
        SuningUrl.API_M_SUNING_COM = "https://api.m.retail.example/";
        SuningUrl.VCS_SUNING_COM = "https://vcs.retail.example/";
        SuningUrl.PRODUCT_M_SUNING_COM = "https://product.m.retail.example/";
        // PRODUCT_SUNING_COM_RXG is given the same host as PRODUCT_M_SUNING_COM on the line above,
        // not the product.retail.example host that PRODUCT_SUNING_COM gets later, so the two
        // product fields point at different hosts.
        SuningUrl.PRODUCT_SUNING_COM_RXG = "https://product.m.retail.example/";
        SuningUrl.YUSHOU_SUNING_COM = "https://yushou.retail.example/";
        SuningUrl.TUIJIAN_SUNING_COM = "https://tuijian.retail.example/";
        SuningUrl.WWW_SUNING_COM = "https://www.retail.example/";
        SuningUrl.SNCFC_SUNING_COM = "https://sncfc.retail.example/";
        SuningUrl.CDOSS_SUNING_COM = "https://cdoss.retail.example/";
        SuningUrl.REVIEW_SUNING_COM = "https://review.retail.example/";
        SuningUrl.M_SUNING_COM = "https://m.retail.example/";
        SuningUrl.MOIS_SUNING_COM = "https://mois.retail.example/";
        // This root carries the "/app/" path prefix, so anything appended to it lands under that
        // prefix, not at the host root like most other entries.
        SuningUrl.SHOP_M_SUNING_COM = "https://shop.m.retail.example/app/";
        SuningUrl.FAVORITE_SUNING_COM = "https://favorite.retail.example/";
        SuningUrl.SMA_SUNING_COM = "https://sma.retail.example/";
        SuningUrl.SEARCH_SUNING_COM = "https://search.retail.example/";
        SuningUrl.DS_SUNING_CN = "https://ds.retail.example/";
        SuningUrl.TH_SUNING_COM = "https://th.retail.example/";
        SuningUrl.SALE_M_SUNING_COM = "https://sale.m.retail.example/";
        // CMS_API_SUNING_COM and LIB_SUNING_COM get the identical lib host, so changing the CMS
        // endpoint alone means editing this line only, leaving the lib field as it is.
        SuningUrl.CMS_API_SUNING_COM = "https://lib.retail.example/";
        SuningUrl.LIB_SUNING_COM = "https://lib.retail.example/";
        SuningUrl.SHOPPING_SUNING_COM = "https://shopping.retail.example/";
        // Fields with YIZHIMAI in the name are set to the partner subdomain alongside a main-host
        // twin, here SHOPPING_SUNING_COM; the same pairing recurs for QUAN, PAS, ORDER, PRODUCT,
        // ACT, PAYAPI, PGUA and PIN further down.
        SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM = "https://shopping.partner.retail.example/";
        SuningUrl.RES_M_SUNING_COM = "https://res.m.retail.example/";
        SuningUrl.ASSSS_SUNING_COM = "https://assss.retail.example/";
        SuningUrl.M_PAI_SUNING_COM = "https://m.pai.retail.example/";
        SuningUrl.SHP_SUNING_COM = "https://2.retail.example/";
        SuningUrl.SHOW_M_SUNING_COM = "https://show.m.retail.example/";
        SuningUrl.ICPS_SUNING_COM = "https://icps.retail.example/";
        SuningUrl.JU_M_SUNING_COM = "https://ju.m.retail.example/";
        SuningUrl.MPAY_SUNING_COM = "https://mpay.retail.example/";
        SuningUrl.VIP_SUNING_COM = "https://vip.retail.example/";
        SuningUrl.IMAGE_SUNING_CN = "https://image.retail-cn.example/";
        SuningUrl.IMAGE_SUNING_CN_SUFFIX_SLASH = "https://image.retail-cn.example";
        SuningUrl.TRACE_SUNING_COM = "https://trace.retail.example/";
        SuningUrl.SNBOOK_SUNING_COM = "https://snbook.retail.example/";
        // IMAGE_SUNING_CN_EVA repeats the IMAGE_SUNING_CN value exactly, so the two only diverge
        // if one of these lines is edited.
        SuningUrl.IMAGE_SUNING_CN_EVA = "https://image.retail-cn.example/";
        SuningUrl.REG_SUNING_COM = "https://reg.retail.example/";
        SuningUrl.T_SUNING_CN = "https://t.retail-cn.example/";
        SuningUrl.QUAN_SUNING_COM = "https://quan.retail.example/";
        SuningUrl.QUAN_YIZHIMAI_SUNING_COM = "https://quan.partner.retail.example/";
        SuningUrl.REVIEW_LOADIMAGE_SUNING_COM = "https://reviewimage.retail.example/";
        // Three fields end up with the same mpay host: MPAY_SUNING_COM above, this one and the
        // next; a host change has to touch all three to keep them in agreement.
        SuningUrl.MPAY_SUNING_COM_HTTPS = "https://mpay.retail.example/";
        SuningUrl.MPAY_SUNING_COM_PRD_HTTPS = "https://mpay.retail.example/";
        SuningUrl.S_SUNING_COM = "https://s.retail.example/";
        SuningUrl.MFS_SUNING_COM = "https://mfs.retail.example/";
        SuningUrl.RXF_SUNING_COM = "https://rxf.retail.example/";
        SuningUrl.REC_SUNING_COM = "https://rec.retail.example/";
        SuningUrl.CPSS_SUNING_COM = "https://cpss.retail.example/";
        SuningUrl.MY_SUNING_COM = "https://my.retail.example/";
        SuningUrl.MY_API_SUNING_COM = "https://myapi.retail.example/";
        // Unlike the roots around it, mDetectUrl is a complete endpoint including a path and a
        // ".json" resource, so it is meant to be used as is rather than extended.
        SuningUrl.mDetectUrl = "https://dt.retail.example/detect/dt/mobileToken.json";
        SuningUrl.MESSAGE_SUNING_COM = "https://message.retail.example/";
        SuningUrl.F_M_SUNING_COM = "https://f.m.retail.example/";
        SuningUrl.PAS_SUNING_COM = "https://pas.retail.example/";
        SuningUrl.PAS_YIZHIMAI_SUNING_COM = "https://pas.partner.retail.example/";
        SuningUrl.IPSERVICE_SUNING_COM = "https://ipservice.retail.example/";
        // Both VFAST fields receive the same https root with the "/vfast-web/" prefix, despite one
        // name starting with HTTP, and both point at the partner domain rather than the main one.
        SuningUrl.VFAST_SUNING_COM = "https://vfast.partner.retail.example/vfast-web/";
        SuningUrl.HTTP_VFAST_SUNING_COM = "https://vfast.partner.retail.example/vfast-web/";
        SuningUrl.ORDER_SUNING_COM = "https://order.retail.example/";
        SuningUrl.ORDER_YIZHIMAI_SUNING_COM = "https://order.partner.retail.example/";
        SuningUrl.PCSS_LABELSUNING_CN = "https://pcsslabel.retail-cn.example/";
        SuningUrl.LUCKY_SUNING_COM = "https://lucky.retail.example/";
        SuningUrl.C_M_SUNING_COM = "https://c.m.retail.example/";
        SuningUrl.PRODUCT_SUNING_COM = "https://product.retail.example/";
        SuningUrl.PRODUCT_YIZHIMAI_SUNING_COM = "https://product.partner.retail.example/";
        SuningUrl.FCT_SUNING_COM = "https://fct.retail.example/";
        SuningUrl.ACT_SUNING_COM = "https://act.retail.example/";
        SuningUrl.ACT_YIZHIMAI_SUNING_COM = "https://act.partner.retail.example/";
        SuningUrl.M_ZC_SUNING_COM = "https://m.zc.retail.example/";
        SuningUrl.SHOPSEARCH_SUNING_COM = "https://shopsearch.retail.example/";
        SuningUrl.MPCS_SUNING_COM = "https://mpcs.partner.retail.example/";
        SuningUrl.NMQS_SUNING_COM = "https://nmqs.retail.example/";
        SuningUrl.JUA_SUNING_COM = "https://jua.retail.example/";
        SuningUrl.ZC_M_SUNING_COM = "https://zc.m.retail.example/";
        SuningUrl.CONTACTS_SUNING_COM = "https://contacts.retail.example/";
        SuningUrl.HBH5_SUNING_COM = "https://hbh5.retail.example/";
        SuningUrl.FIAPP_SUNING_COM = "https://fiapp.retail.example/";
        // PIN_BUY_URL and PIN_M_SUNING_COM, set further down, hold the same "pin.m" host, while
        // PIN_SUNING_COM gets the plain pin host.
        SuningUrl.PIN_BUY_URL = "https://pin.m.retail.example/";
        SuningUrl.AIS_SUNING_COM = "https://ais.retail.example/";
        SuningUrl.SIGN_SUNING_COM = "https://sign.retail.example/";
        SuningUrl.PAI_SUNING_COM = "https://pai.retail.example/";
        SuningUrl.HQ_SUNING_COM = "https://hq.retail.example/";
        SuningUrl.APPAPI_SUNING_COM = "https://appapi.retail.example/";
        SuningUrl.MRS_SUNING_COM = "https://mrs.retail.example/";
        SuningUrl.SALE_SUNING_COM = "https://sale.retail.example/";
        SuningUrl.RES_SUNING_CN = "https://res.retail-cn.example/";
        SuningUrl.PIC_SUNING_COM = "https://pic.retail.example/";
        SuningUrl.JU_SUNING_COM = "https://ju.retail.example/";
        SuningUrl.PIN_M_SUNING_COM = "https://pin.m.retail.example/";
        SuningUrl.TEMAI_M_SUNING_COM = "https://temai.m.retail.example/";
        SuningUrl.YZDH_SUNING_COM = "https://yzdh.retail.example/";
        SuningUrl.FAST_SUNING_COM = "https://fast.retail.example/";
        SuningUrl.SOLP_SUNING_COM = "https://solp.retail.example/";
        SuningUrl.TSS_SUNING_COM = "https://tss.retail.example/";
        SuningUrl.SLV_SUNING_COM = "https://slv.retail.example/";
        SuningUrl.EBUY_SUNING_COM = "https://ebuy.retail.example/";
        SuningUrl.GWSMEM_SUNING_COM = "https://gwsmem.retail.example/";
        SuningUrl.KA_M_SUNING_COM = "https://ka.m.retail.example/";
        SuningUrl.CUXIAO_SUNING_COM = "https://cuxiao.retail.example/";
        SuningUrl.GUANG_SUNING_COM = "https://guang.retail.example/";
        SuningUrl.SLDES_SUNING_COM = "https://sldes.retail.example/";
        SuningUrl.SNTM_SUNING_COM = "https://sntm.retail.example/";
        SuningUrl.SNTM_M_SUNING_COM = "https://sntm.m.retail.example/";
        // This root includes the "/device/" path segment, so relative paths appended to it resolve
        // beneath that segment.
        SuningUrl.YXGATHER_SUNING_COM = "https://yxgather.retail.example/device/";
        SuningUrl.UNION_SUNING_COM = "https://union.retail.example/";
        SuningUrl.MZFS_SUNING_COM = "https://mzfs.retail.example/";
        SuningUrl.SNXD_SUNING_COM = "https://snxd.retail.example/";
        SuningUrl.ISSM_SUNING_COM = "https://issm.retail.example/";
        SuningUrl.VR_SUNING_COM = "https://vr.retail.example/";
        SuningUrl.LSSNXD_SUNING_COM = "https://ls-snxd.retail.example/";
        SuningUrl.TRY_M_SUNING_COM = "https://try.m.retail.example/";
        SuningUrl.NEWMEM_SUNING_COM = "https://newmem.retail.example/";
        SuningUrl.AUTO_SUNING_COM = "https://auto.retail.example/";
        SuningUrl.PGUA_SUNING_COM = "https://pgua.retail.example/";
        SuningUrl.SUGS_SUNING_COM = "https://sugs.retail.example/";
        SuningUrl.PRESSLRES_SUNING_COM = "https://presslres.retail.example/";
        SuningUrl.LVC_SUNING_COM = "https://lvc.retail.example/";
        SuningUrl.VIDEO_SUNING_COM = "https://video.retail.example/";
        SuningUrl.CCFSSIT_CNSUNING_COM = "https://ccfs.retail.example/";
        SuningUrl.SHOPPING_SNXD_SUNING_COM = "https://shopping-snxd.retail.example/";
        SuningUrl.CMSPRE_API_CNSUNING_COM = "https://cms.api.retail.example/";
        SuningUrl.LSMMAPI_SUNING_COM = "https://lsmmapi.retail.example/";
        SuningUrl.SUMFS_SUNING_COM = "https://sumfs.retail.example/";
        SuningUrl.LV_SUNING_COM = "https://lv.retail.example/";
        // The host here is "1.m.retail.example", and SHP_SUNING_COM above is "2.retail.example";
        // the values do not follow the field names, so the string, not the name, decides where
        // requests go.
        SuningUrl.M1_SUNING_COM = "https://1.m.retail.example/";
        SuningUrl.SNMP_SUNING_COM = "https://snmp.retail.example/";
        SuningUrl.PTH_SUNING_COM = "https://pth.retail.example/";
        SuningUrl.NHWG_SUNING_COM = "https://nhwg.retail.example/";
        SuningUrl.SUPERVIP_SUNING_COM = "https://supervip.retail.example/";
        SuningUrl.FCIISS_SUNING_COM = "https://fciiss.retail.example/";
        SuningUrl.SNTK_SUNING_COM = "https://sntk.retail.example/";
        SuningUrl.MSINODE_SUNING_COM = "https://msinode.retail.example/";
        SuningUrl.MVS_CNSUNING_COM = "https://mvs.retail.example/";
        SuningUrl.MPQS_SUNING_COM = "https://mpqs.retail.example/";
        SuningUrl.MADS_SUNING_COM = "https://mads.retail.example/";
        SuningUrl.PLPORTAL_SUNING_COM = "https://plportal.retail.example/";
        SuningUrl.ARFRP_SUNING_COM = "https://arfrp.retail.example/";
        SuningUrl.SNTMLUA_SUNING_COM = "https://sntmlua.retail.example/";
        SuningUrl.SNAUTO_SUNING_COM = "https://snauto.retail.example/";
        SuningUrl.PLMSLABEL_SUNING_CN = "https://plmslabel.retail-cn.example/";
        SuningUrl.RESPAY_SUNING_COM = "https://respay.retail.example/";
        SuningUrl.NMPS_SUNING_COM = "https://nmps.retail.example/";
        // Copies the value T_SUNING_CN already holds when this line runs, so the line has to stay
        // after the T_SUNING_CN assignment; moved above it, T_SUNING_CN2 would take whatever
        // T_SUNING_CN held before initPrdUrl was called.
        SuningUrl.T_SUNING_CN2 = SuningUrl.T_SUNING_CN;
        SuningUrl.SNHOUSE_SUNING_COM = "https://snhouse.retail.example/";
        SuningUrl.TRIP_M_SUNING_COM = "https://trip.m.retail.example/";
        SuningUrl.QUAAPI_SUNING_COM = "https://quaapi.retail.example/";
        SuningUrl.SNVIP_M_SUNING_COM = "https://snvip.m.retail.example/";
        SuningUrl.PM_SUNING_CN = "https://pm.retail-cn.example/";
        SuningUrl.DTS_SUNING_COM = "https://dts.retail.example/";
        SuningUrl.PAI_M_SUNING_COM = "https://pai.m.retail.example/";
        SuningUrl.PLAY_SUNING_COM = "https://play.retail.example/";
        SuningUrl.HC_SUNING_COM = "https://hc.retail.example/";
        SuningUrl.HOTELS_M_SUNING_COM = "https://hotels.m.retail.example/";
        SuningUrl.MVO_SUNING_COM = "https://mvo.retail.example/";
        SuningUrl.PDPJ_SUNING_COM = "https://pdpj.retail.example/";
        SuningUrl.RODS_SUNING_COM = "https://rods.retail.example/";
        SuningUrl.JIPIAO_M_SUNING_COM = "https://jipiao.m.retail.example/";
        SuningUrl.PAYAPI_SUNING_COM = "https://payapi.retail.example/";
        SuningUrl.PAYAPI_YIZHIMAI_SUNING_COM = "https://payapi.partner.retail.example/";
        SuningUrl.SSBS_SUNING_COM = "https://ssbs.retail.example/";
        SuningUrl.PGPS_SUNING_COM = "https://pgps.retail.example/";
        SuningUrl.LARK_SUNING_COM = "https://lark.retail.example/";
        SuningUrl.LSMM_SUNING_COM = "https://lsmm.retail.example/";
        SuningUrl.DSMS_SUNING_COM = "https://dsms.retail.example/";
        SuningUrl.DSREC_SUNING_COM = "https://dsrec.retail.example/";
        SuningUrl.SULSP_SUNING_COM = "https://sulsp.retail.example/";
        // This dispatcher root is on a separate live domain, not on retail.example, so it does not
        // follow the naming pattern of the surrounding hosts.
        SuningUrl.DISPATCHER_LONGZHU_COM = "https://dispatcher.live.example/";
        SuningUrl.SNLIVEWEB_SUNING_COM = "https://snlive.retail.example/";
        SuningUrl.SNTC_SUNING_COM = "https://sntc.retail.example/";
        SuningUrl.UEIP_SUNING_COM = "https://ueip.retail.example/";
        SuningUrl.RDSY_SUNING_COM = "https://rdsy.retail.example/";
        SuningUrl.QSS_SUNING_COM = "https://qss.retail.example/";
        SuningUrl.CSFS_SUNING_COM = "https://csfs.retail.example/";
        SuningUrl.RPSSPORTAL_SUNING_COM = "https://rpssportal.retail.example/";
        SuningUrl.PIN_SUNING_COM = "https://pin.retail.example/";
        SuningUrl.EG_NS_SUNING_COM = "https://eg-ns.retail.example/";
        SuningUrl.RE_M_SUNING_COM = "https://re.m.retail.example/";
        SuningUrl.MAXPS_SUNING_COM = "https://maxps.retail.example/";
        SuningUrl.OUA_SUNING_COM = "https://oua.retail.example/";
        SuningUrl.RCRS_SUNING_COM = "https://rcrs.retail.example/";
        SuningUrl.PINTRADE_SUNING_COM = "https://pintrade.retail.example/";
        SuningUrl.ZSVIP_SUNING_COM = "https://zsvip.retail.example/";
        SuningUrl.UIRECORE_SUNING_COM = "https://uirecore.retail.example/";
        SuningUrl.CUXIAO_M_SUNING_COM = "https://cuxiao.m.retail.example/";
        SuningUrl.PGUA_YIZHIMAI_SUNING_COM = "https://pgua.partner.retail.example/";
        SuningUrl.PIN_YIZHIMAI_SUNING_COM = "https://pin.partner.retail.example/";
        // The method ends after this assignment without returning anything or signalling
        // completion, so callers cannot tell from it whether the fields were already set.
        SuningUrl.MPBSS_SUNING_COM = "https://mpbss.retail.example/";
    }
}
