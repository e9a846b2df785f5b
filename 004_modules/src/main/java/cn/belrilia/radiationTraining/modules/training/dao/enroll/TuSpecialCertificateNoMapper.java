/*
 * MyBatis mapper for TuSpecialCertificateNo rows, declaring nothing beyond the generic operations
 * inherited from BaseMapper.
 */
package cn.belrilia.radiationTraining.modules.training.dao.enroll;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuSpecialCertificateNo;

public interface TuSpecialCertificateNoMapper extends BaseMapper<TuSpecialCertificateNo> {
}
