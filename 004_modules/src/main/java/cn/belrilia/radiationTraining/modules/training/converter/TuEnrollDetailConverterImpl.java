/*
 * Turns a SaveStaffDraftInfoParam into a new TuEnrollDetail. Identity and contact fields are
 * copied, two text codes are parsed into integers, and the enrollment, creation and update times,
 * zero progress and the creating user are stamped in. A null parameter gives null.
 */
package cn.belrilia.radiationTraining.modules.training.converter;

import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnrollDetail;
import cn.belrilia.radiationTraining.modules.training.param.enroll.SaveStaffDraftInfoParam;

import java.util.Date;

import org.springframework.stereotype.Component;

@Component
public class TuEnrollDetailConverterImpl implements TuEnrollDetailConverter {

    @Override
    public TuEnrollDetail param2Entity(SaveStaffDraftInfoParam cropSignUpParam) {
        if ( cropSignUpParam == null ) {
            return null;
        }

        TuEnrollDetail tuEnrollDetail = new TuEnrollDetail();

        tuEnrollDetail.setTid(cropSignUpParam.getTid());
        tuEnrollDetail.setUid(cropSignUpParam.getUid());
        tuEnrollDetail.setEnrollId(cropSignUpParam.getEnrollId());
        tuEnrollDetail.setCid(cropSignUpParam.getCid());
        tuEnrollDetail.setUname(cropSignUpParam.getUname());
        tuEnrollDetail.setEmail(cropSignUpParam.getEmail());
        tuEnrollDetail.setIdCard(cropSignUpParam.getIdCard());
        // enrollSource arrives as text and is parsed with Integer.parseInt, so "2" becomes 2,
        // while non-numeric or blank text throws NumberFormatException. A null value skips the
        // setter and leaves the field unset.
        if ( cropSignUpParam.getEnrollSource() != null ) {
            tuEnrollDetail.setEnrollSource( Integer.parseInt( cropSignUpParam.getEnrollSource() ) );
        }
        // trainStatus follows the same parse rule as enrollSource.
        if ( cropSignUpParam.getTrainStatus() != null ) {
            tuEnrollDetail.setTrainStatus( Integer.parseInt( cropSignUpParam.getTrainStatus() ) );
        }
        // Each timestamp calls new Date() separately, so the three values can differ slightly.
        tuEnrollDetail.setEnrollTime( new Date() );
        tuEnrollDetail.setCreateTime( new Date() );
        tuEnrollDetail.setUpdateTime( new Date() );
        tuEnrollDetail.setStudiedProgress( 0 );
        tuEnrollDetail.setTestedProgress( 0 );
        // Both audit user fields come from the logged-in user id carried on the parameter, so
        // creator and updater start out equal.
        tuEnrollDetail.setCreateBy(cropSignUpParam.getLoginUserId());
        tuEnrollDetail.setUpdateBy(cropSignUpParam.getLoginUserId());

        return tuEnrollDetail;
    }

}
