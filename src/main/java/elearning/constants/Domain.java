/*
 * Maps school abbreviations to domain strings. Each is "edu.zalteno." plus the lower-case
 * abbreviation, except DZKD_HC, which adds ".hc", and XNJD, which uses a different name.
 */
package elearning.constants;

public interface Domain {
    String ZGDZ = "edu.zalteno.zgdz";
    String DZKD = "edu.zalteno.dzkd";
    String DZKD_HC = "edu.zalteno.dzkd.hc";
    String ZSDX = "edu.zalteno.zsdx";
    String XBGY = "edu.zalteno.xbgy";
    String DLLG = "edu.zalteno.dllg";
    String ZGNY = "edu.zalteno.zgny";
    String SXSF = "edu.zalteno.sxsf";
    String JSKF = "edu.zalteno.jskf";
    String WHDX = "edu.zalteno.whdx";
    String SCDX = "edu.zalteno.scdx";
    String JLDX = "edu.zalteno.jldx";
    String XNCJ = "edu.zalteno.xncj";
    /*特例：域名与简称不一致*/
    String XNJD = "edu.zalteno.nec.remote";
    String QSXT = "edu.zalteno.qsxt";
}
