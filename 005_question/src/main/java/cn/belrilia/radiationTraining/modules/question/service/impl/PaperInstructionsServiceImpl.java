/*
 * Returns the newest paper-instructions record for a given type, and if that type has none yet,
 * builds a default record, saves it and returns it, so the caller always gets a non-null object.
 * The lookup and the fallback run in sequence inside one method, and the user id is used only when
 * the default has to be created.
 */
package cn.belrilia.radiationTraining.modules.question.service.impl;

import cn.belrilia.radiationTraining.modules.question.dao.PaperInstructionsMapper;
import cn.belrilia.radiationTraining.modules.question.entity.PaperInstructions;
import cn.belrilia.radiationTraining.modules.question.service.IPaperInstructionsService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class PaperInstructionsServiceImpl extends ServiceImpl<PaperInstructionsMapper, PaperInstructions> implements IPaperInstructionsService {
    
    @Override
    public PaperInstructions getPaperInstructions(Integer type, Long userId){
        
        // Sorting by create date descending and appending "limit 1" as raw SQL gives at most one
        // row, the most recently created one, even when a type has several records. Without the
        // limit, getOne would be handed several rows.
        LambdaQueryWrapper<PaperInstructions> wrapper = new LambdaQueryWrapper<PaperInstructions>()
                .eq(PaperInstructions::getType, type)
                .orderByDesc(PaperInstructions::getCreateDate)
                .last("limit 1");
        PaperInstructions paperInstructions = this.getOne(wrapper);
        if(paperInstructions == null){
            // No instructions stored for this type yet: create a default entry
            paperInstructions = new PaperInstructions();
            paperInstructions.setType(type);
            paperInstructions.setContent("为确保您考试顺利，请保证网络连接稳定通畅。");
            // The requesting user is recorded as the creator of the default record.
            paperInstructions.setCreateBy(userId);
            // Saving the default means later calls for this type find a stored row instead of
            // building a new one each time.
            this.save(paperInstructions);
        }
        return paperInstructions;
    }
}
