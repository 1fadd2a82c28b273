/*
 * Holds the app's server base URLs as mutable static strings and moves them all under one back-end
 * address. The static block reads that address when the class loads and passes it to setBackend,
 * which trims it, stores it, calls PrdUrl.initPrdUrl, then walks this class's own fields by
 * reflection and passes each eligible value through toBackend. All URL fields share the one stored
 * address, so a later setBackend call changes every field at once.
 */
package com.mivaro.service.ebuy.config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The base URLs of the app's servers. Their values are PrdUrl's, with every host moved under one
 * back-end address (the setting): "https://hx.retail.example/a" becomes
 * "<backend>/hx.retail.example/a". The back end comes from the system property
 * mivaro.backend (default http://127.0.0.1:8420) or from setBackend.
 */
public class SuningUrl {

    /** Name of the system property that holds the back-end address. */
    public static final String BACKEND_PROPERTY = "mivaro.backend";
    /**
     * Used only when the system property is unset; it has no trailing slash, so setBackend keeps
     * it as is.
     */
    private static final String DEFAULT_BACKEND = "http://127.0.0.1:8420";

    /** The server environment: "prd", "pre", "sit" or "prexg". */
    public static String ENVIRONMENT = "prd";

    /**
     * The trimmed address that toBackend puts in front of every URL; setBackend skips this field
     * by name so the prefix is never rewritten itself.
     */
    private static String sBackend;

    /**
     * Every public static non-final String field below is rewritten by setBackend. A new URL field
     * needs these same modifiers to be included, and must not be named ENVIRONMENT or sBackend.
     */
    public static String HX_SUNING_COM;
    public static String SERVE_M_SUNING_COM;
    public static String PAYPASSPORT_SUNING_COM;
    public static String PASSPORT_SUNING_COM;
    public static String AQ_SUNING_COM;
    public static String API_M_SUNING_COM;
    public static String VCS_SUNING_COM;
    public static String PRODUCT_M_SUNING_COM;
    public static String PRODUCT_SUNING_COM_RXG;
    public static String YUSHOU_SUNING_COM;
    public static String TUIJIAN_SUNING_COM;
    public static String WWW_SUNING_COM;
    public static String SNCFC_SUNING_COM;
    public static String CDOSS_SUNING_COM;
    public static String REVIEW_SUNING_COM;
    public static String M_SUNING_COM;
    public static String MOIS_SUNING_COM;
    public static String SHOP_M_SUNING_COM;
    public static String FAVORITE_SUNING_COM;
    public static String SMA_SUNING_COM;
    public static String SEARCH_SUNING_COM;
    public static String DS_SUNING_CN;
    public static String TH_SUNING_COM;
    public static String SALE_M_SUNING_COM;
    public static String CMS_API_SUNING_COM;
    public static String LIB_SUNING_COM;
    public static String SHOPPING_SUNING_COM;
    public static String SHOPPING_YIZHIMAI_SUNING_COM;
    public static String RES_M_SUNING_COM;
    public static String ASSSS_SUNING_COM;
    public static String M_PAI_SUNING_COM;
    public static String SHP_SUNING_COM;
    public static String SHOW_M_SUNING_COM;
    public static String ICPS_SUNING_COM;
    public static String JU_M_SUNING_COM;
    public static String MPAY_SUNING_COM;
    public static String VIP_SUNING_COM;
    public static String IMAGE_SUNING_CN;
    public static String IMAGE_SUNING_CN_SUFFIX_SLASH;
    public static String TRACE_SUNING_COM;
    public static String SNBOOK_SUNING_COM;
    public static String IMAGE_SUNING_CN_EVA;
    public static String REG_SUNING_COM;
    public static String T_SUNING_CN;
    public static String QUAN_SUNING_COM;
    public static String QUAN_YIZHIMAI_SUNING_COM;
    public static String REVIEW_LOADIMAGE_SUNING_COM;
    public static String MPAY_SUNING_COM_HTTPS;
    public static String MPAY_SUNING_COM_PRD_HTTPS;
    public static String S_SUNING_COM;
    public static String MFS_SUNING_COM;
    public static String RXF_SUNING_COM;
    public static String REC_SUNING_COM;
    public static String CPSS_SUNING_COM;
    public static String MY_SUNING_COM;
    public static String MY_API_SUNING_COM;
    /**
     * Though named unlike its neighbours, this field passes the same filter and is rewritten like
     * the other URL fields.
     */
    public static String mDetectUrl;
    public static String MESSAGE_SUNING_COM;
    public static String F_M_SUNING_COM;
    public static String PAS_SUNING_COM;
    public static String PAS_YIZHIMAI_SUNING_COM;
    public static String IPSERVICE_SUNING_COM;
    public static String VFAST_SUNING_COM;
    public static String HTTP_VFAST_SUNING_COM;
    public static String ORDER_SUNING_COM;
    public static String ORDER_YIZHIMAI_SUNING_COM;
    public static String PCSS_LABELSUNING_CN;
    public static String LUCKY_SUNING_COM;
    public static String C_M_SUNING_COM;
    public static String PRODUCT_SUNING_COM;
    public static String PRODUCT_YIZHIMAI_SUNING_COM;
    public static String FCT_SUNING_COM;
    public static String ACT_SUNING_COM;
    public static String ACT_YIZHIMAI_SUNING_COM;
    public static String M_ZC_SUNING_COM;
    public static String SHOPSEARCH_SUNING_COM;
    public static String MPCS_SUNING_COM;
    public static String NMQS_SUNING_COM;
    public static String JUA_SUNING_COM;
    public static String ZC_M_SUNING_COM;
    public static String CONTACTS_SUNING_COM;
    public static String HBH5_SUNING_COM;
    public static String FIAPP_SUNING_COM;
    public static String PIN_BUY_URL;
    public static String AIS_SUNING_COM;
    public static String SIGN_SUNING_COM;
    public static String PAI_SUNING_COM;
    public static String HQ_SUNING_COM;
    public static String APPAPI_SUNING_COM;
    public static String MRS_SUNING_COM;
    public static String SALE_SUNING_COM;
    public static String RES_SUNING_CN;
    public static String PIC_SUNING_COM;
    public static String JU_SUNING_COM;
    public static String PIN_M_SUNING_COM;
    public static String TEMAI_M_SUNING_COM;
    public static String YZDH_SUNING_COM;
    public static String FAST_SUNING_COM;
    public static String SOLP_SUNING_COM;
    public static String TSS_SUNING_COM;
    public static String SLV_SUNING_COM;
    public static String EBUY_SUNING_COM;
    public static String GWSMEM_SUNING_COM;
    public static String KA_M_SUNING_COM;
    public static String CUXIAO_SUNING_COM;
    public static String GUANG_SUNING_COM;
    public static String SLDES_SUNING_COM;
    public static String SNTM_SUNING_COM;
    public static String SNTM_M_SUNING_COM;
    public static String YXGATHER_SUNING_COM;
    public static String UNION_SUNING_COM;
    public static String MZFS_SUNING_COM;
    public static String SNXD_SUNING_COM;
    public static String ISSM_SUNING_COM;
    public static String VR_SUNING_COM;
    public static String LSSNXD_SUNING_COM;
    public static String TRY_M_SUNING_COM;
    public static String NEWMEM_SUNING_COM;
    public static String AUTO_SUNING_COM;
    public static String PGUA_SUNING_COM;
    public static String SUGS_SUNING_COM;
    public static String PRESSLRES_SUNING_COM;
    public static String LVC_SUNING_COM;
    public static String VIDEO_SUNING_COM;
    public static String CCFSSIT_CNSUNING_COM;
    public static String SHOPPING_SNXD_SUNING_COM;
    public static String CMSPRE_API_CNSUNING_COM;
    public static String LSMMAPI_SUNING_COM;
    public static String SUMFS_SUNING_COM;
    public static String LV_SUNING_COM;
    public static String M1_SUNING_COM;
    public static String SNMP_SUNING_COM;
    public static String PTH_SUNING_COM;
    public static String NHWG_SUNING_COM;
    public static String SUPERVIP_SUNING_COM;
    public static String FCIISS_SUNING_COM;
    public static String SNTK_SUNING_COM;
    public static String MSINODE_SUNING_COM;
    public static String MVS_CNSUNING_COM;
    public static String MPQS_SUNING_COM;
    public static String MADS_SUNING_COM;
    public static String PLPORTAL_SUNING_COM;
    public static String ARFRP_SUNING_COM;
    public static String SNTMLUA_SUNING_COM;
    public static String SNAUTO_SUNING_COM;
    public static String PLMSLABEL_SUNING_CN;
    public static String RESPAY_SUNING_COM;
    public static String NMPS_SUNING_COM;
    public static String T_SUNING_CN2;
    public static String SNHOUSE_SUNING_COM;
    public static String TRIP_M_SUNING_COM;
    public static String QUAAPI_SUNING_COM;
    public static String SNVIP_M_SUNING_COM;
    public static String PM_SUNING_CN;
    public static String DTS_SUNING_COM;
    public static String PAI_M_SUNING_COM;
    public static String PLAY_SUNING_COM;
    public static String HC_SUNING_COM;
    public static String HOTELS_M_SUNING_COM;
    public static String MVO_SUNING_COM;
    public static String PDPJ_SUNING_COM;
    public static String RODS_SUNING_COM;
    public static String JIPIAO_M_SUNING_COM;
    public static String PAYAPI_SUNING_COM;
    public static String PAYAPI_YIZHIMAI_SUNING_COM;
    public static String SSBS_SUNING_COM;
    public static String PGPS_SUNING_COM;
    public static String LARK_SUNING_COM;
    public static String LSMM_SUNING_COM;
    public static String DSMS_SUNING_COM;
    public static String DSREC_SUNING_COM;
    public static String SULSP_SUNING_COM;
    public static String DISPATCHER_LONGZHU_COM;
    public static String SNLIVEWEB_SUNING_COM;
    public static String SNTC_SUNING_COM;
    public static String UEIP_SUNING_COM;
    public static String RDSY_SUNING_COM;
    public static String QSS_SUNING_COM;
    public static String CSFS_SUNING_COM;
    public static String RPSSPORTAL_SUNING_COM;
    public static String PIN_SUNING_COM;
    public static String EG_NS_SUNING_COM;
    public static String RE_M_SUNING_COM;
    public static String MAXPS_SUNING_COM;
    public static String OUA_SUNING_COM;
    public static String RCRS_SUNING_COM;
    public static String PINTRADE_SUNING_COM;
    public static String ZSVIP_SUNING_COM;
    public static String UIRECORE_SUNING_COM;
    public static String CUXIAO_M_SUNING_COM;
    public static String PGUA_YIZHIMAI_SUNING_COM;
    public static String PIN_YIZHIMAI_SUNING_COM;
    public static String MPBSS_SUNING_COM;

    static {
        // Runs once when the class loads, so the URL fields hold their back-end form before any
        // code reads them; the default means setBackend never gets null from here.
        setBackend(System.getProperty(BACKEND_PROPERTY, DEFAULT_BACKEND));
    }

    /**
     * Points every URL at the given back end, for example "http://127.0.0.1:8420".
     */
    public static synchronized void setBackend(String backend) {
        while (backend.endsWith("/")) {
            backend = backend.substring(0, backend.length() - 1);
        }
        // Stored before the loop because toBackend reads sBackend. The method is synchronized on
        // the class, so two concurrent calls cannot interleave their rewrites.
        sBackend = backend;
        PrdUrl.initPrdUrl();
        // getDeclaredFields returns fields in no set order; that does not matter because each
        // field is rewritten on its own.
        for (Field field : SuningUrl.class.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            // Skips the final constants BACKEND_PROPERTY and DEFAULT_BACKEND, non-String fields,
            // ENVIRONMENT, which holds a name rather than a URL, and sBackend, the prefix itself.
            if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || field.getType() != String.class
                    || "ENVIRONMENT".equals(field.getName()) || "sBackend".equals(field.getName())) {
                continue;
            }
            try {
                // The null target works because the field is static; its current value goes
                // through toBackend and is written back in place.
                field.set(null, toBackend((String) field.get(null)));
            } catch (IllegalAccessException e) {
                // Code inside the declaring class may access its own fields, private ones
                // included, so this is not expected; it is rethrown unchecked so setBackend needs
                // no throws clause.
                throw new IllegalStateException(e);
            }
        }
    }

    public static String getBackend() {
        return sBackend;
    }

    /**
     * "https://host/path" becomes backend + "/host/path"; other values are kept.
     */
    static String toBackend(String url) {
        // Null passes through; url.indexOf would otherwise throw on it.
        if (url == null) {
            return null;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            // Values with no scheme, such as a bare host or path, are kept unchanged.
            return url;
        }
        return sBackend + "/" + url.substring(scheme + 3);
    }
}
