package cn.belrilia.rho.modules.sys.model.c.param;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Stand-in for the maker's radiation-health parameters of a synced offline training certificate
 * (no registry serves it): the same fields as an online one.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TrainingOfflineCertSyncParam extends TrainingCertSyncParam {

    private static final long serialVersionUID = 1L;
}
