/*
 * Converts imported certificate DTOs into entities by copying fields. The single-row method fills
 * a TuCertificate. The list method maps each row to a RaTuCertificate through the protected
 * helper, which copies a larger set of fields. A null input gives null at both the list and the
 * row level.
 */
package cn.belrilia.radiationTraining.modules.training.converter;

import cn.belrilia.radiationTraining.modules.training.dto.ImportRaTuCertDto;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.RaTuCertificate;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.TuCertificate;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class RaTuCertConverterImpl implements RaTuCertConverter {

    @Override
    public TuCertificate dto2Entity(ImportRaTuCertDto tuCertificate) {
        if ( tuCertificate == null ) {
            return null;
        }

        TuCertificate tuCertificate1 = new TuCertificate();

        tuCertificate1.setTid( tuCertificate.getTid() );
        tuCertificate1.setCertType( tuCertificate.getCertType() );
        tuCertificate1.setUname( tuCertificate.getUname() );
        tuCertificate1.setSex( tuCertificate.getSex() );
        tuCertificate1.setIdCard( tuCertificate.getIdCard() );
        tuCertificate1.setCertificateNo( tuCertificate.getCertificateNo() );
        tuCertificate1.setTrainingUnitName( tuCertificate.getTrainingUnitName() );
        tuCertificate1.setUnitName( tuCertificate.getUnitName() );
        tuCertificate1.setTrainType( tuCertificate.getTrainType() );
        tuCertificate1.setIssueTime( tuCertificate.getIssueTime() );
        tuCertificate1.setInvalidDate( tuCertificate.getInvalidDate() );

        return tuCertificate1;
    }

    @Override
    public List<RaTuCertificate> dtos2EntityList(List<ImportRaTuCertDto> dto) {
        if ( dto == null ) {
            return null;
        }

        // Capacity matches the input size, so adding rows never resizes the list.
        List<RaTuCertificate> list = new ArrayList<RaTuCertificate>( dto.size() );
        for ( ImportRaTuCertDto importRaTuCertDto : dto ) {
            list.add( importRaTuCertDtoToRaTuCertificate( importRaTuCertDto ) );
        }

        return list;
    }

    /**
     * Per-row helper for the list method. It copies all eighteen listed fields, including the
     * seven that dto2Entity leaves out.
     */
    protected RaTuCertificate importRaTuCertDtoToRaTuCertificate(ImportRaTuCertDto importRaTuCertDto) {
        if ( importRaTuCertDto == null ) {
            return null;
        }

        RaTuCertificate raTuCertificate = new RaTuCertificate();

        raTuCertificate.setTid( importRaTuCertDto.getTid() );
        // Status is copied straight from the import row; no default is applied when it is null.
        raTuCertificate.setStatus( importRaTuCertDto.getStatus() );
        raTuCertificate.setCid( importRaTuCertDto.getCid() );
        raTuCertificate.setUname( importRaTuCertDto.getUname() );
        raTuCertificate.setSex( importRaTuCertDto.getSex() );
        raTuCertificate.setBirthday( importRaTuCertDto.getBirthday() );
        raTuCertificate.setIdCardType( importRaTuCertDto.getIdCardType() );
        raTuCertificate.setIdCard( importRaTuCertDto.getIdCard() );
        raTuCertificate.setCertType( importRaTuCertDto.getCertType() );
        raTuCertificate.setCertTypeStr( importRaTuCertDto.getCertTypeStr() );
        raTuCertificate.setTrainType( importRaTuCertDto.getTrainType() );
        raTuCertificate.setCertificateNo( importRaTuCertDto.getCertificateNo() );
        raTuCertificate.setTrainingUnitName( importRaTuCertDto.getTrainingUnitName() );
        raTuCertificate.setUnitName( importRaTuCertDto.getUnitName() );
        raTuCertificate.setUnitCreditCode( importRaTuCertDto.getUnitCreditCode() );
        raTuCertificate.setTrainingResult( importRaTuCertDto.getTrainingResult() );
        raTuCertificate.setIssueTime( importRaTuCertDto.getIssueTime() );
        raTuCertificate.setInvalidDate( importRaTuCertDto.getInvalidDate() );

        return raTuCertificate;
    }
}
