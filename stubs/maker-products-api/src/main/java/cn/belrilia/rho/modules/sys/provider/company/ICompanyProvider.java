package cn.belrilia.rho.modules.sys.provider.company;

import java.util.Map;

/**
 * Stand-in for the maker's radiation-health company service (no registry serves it).
 */
public interface ICompanyProvider {

    /**
     * 医院的监督单位（含发证单位），含键 id 和 name；未知的医院为null
     */
    Map<String, Object> getSuperviseUnit(Long cid);
}
