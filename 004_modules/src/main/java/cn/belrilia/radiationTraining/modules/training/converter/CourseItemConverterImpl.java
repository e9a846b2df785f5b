/*
 * Implements the course item conversions as explicit getter-to-setter copies. Entities become
 * CourseItemVo objects, either one at a time or through the list method, which reuses the
 * single-item copy. Add and full-edit parameters become CourseItem entities stamped with the
 * logged-in user and isValid 1, and a CourseItemVo becomes a TrainingCourseItemVo. Every method
 * returns null for a null input, and any target field that is not copied keeps the default of its
 * freshly created object.
 */
package cn.belrilia.radiationTraining.modules.training.converter;

import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItem;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseItemAddParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseItemEditFullInfoParam;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseItemVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingCourseItemVo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class CourseItemConverterImpl implements CourseItemConverter {

    @Override
    public CourseItemVo courseItem2Vo(CourseItem courseItem) {
        if (courseItem == null) {
            return null;
        }

        CourseItemVo courseItemVo = new CourseItemVo();

        courseItemVo.setId(courseItem.getId());
        courseItemVo.setName(courseItem.getName());
        courseItemVo.setLecturer(courseItem.getLecturer());
        courseItemVo.setDescription(courseItem.getDescription());
        // The guard keeps a missing editor null rather than turning it into the text "null". A
        // present value is stored in its String.valueOf form.
        if (courseItem.getEditor() != null) {
            courseItemVo.setEditor(String.valueOf(courseItem.getEditor()));
        }
        courseItemVo.setPermissionType(courseItem.getPermissionType());
        courseItemVo.setCourseType(courseItem.getCourseType());
        courseItemVo.setIsKeyCourse(courseItem.getIsKeyCourse());
        courseItemVo.setKeyQuestionFids(courseItem.getKeyQuestionFids());
        courseItemVo.setAreaId(courseItem.getAreaId());
        courseItemVo.setCoverId(courseItem.getCoverId());
        courseItemVo.setCoverUrl(courseItem.getCoverUrl());
        courseItemVo.setVideoId(courseItem.getVideoId());
        courseItemVo.setVideoUrl(courseItem.getVideoUrl());
        courseItemVo.setTxVideoId(courseItem.getTxVideoId());
        courseItemVo.setTxVideoUrl(courseItem.getTxVideoUrl());
        courseItemVo.setPaperStructureId(courseItem.getPaperStructureId());
        courseItemVo.setClassHour(courseItem.getClassHour());
        courseItemVo.setVideoDurationSec(courseItem.getVideoDurationSec());
        courseItemVo.setStatus(courseItem.getStatus());
        courseItemVo.setCreateBy(courseItem.getCreateBy());
        courseItemVo.setUpdateBy(courseItem.getUpdateBy());
        courseItemVo.setCreateDate(courseItem.getCreateDate());
        courseItemVo.setUpdateDate(courseItem.getUpdateDate());
        // isValid passes through unchanged, unlike the parameter mappings, which force it to 1.
        courseItemVo.setIsValid(courseItem.getIsValid());

        return courseItemVo;
    }

    @Override
    public List<CourseItemVo> courseItemList2VoList(List<CourseItem> courseItemList) {
        if (courseItemList == null) {
            return null;
        }

        // The list is sized to the input so the loop never grows the backing array.
        List<CourseItemVo> list = new ArrayList<CourseItemVo>(courseItemList.size());
        for (CourseItem courseItem : courseItemList) {
            list.add(courseItem2Vo(courseItem));
        }

        return list;
    }

    @Override
    public CourseItem param2CourseItem(CourseItemAddParam param) {
        if (param == null) {
            return null;
        }

        CourseItem courseItem = new CourseItem();

        // The same login user id goes into editor, createBy and updateBy, so a null login id
        // leaves all three null.
        courseItem.setEditor(param.getLoginUserId());
        courseItem.setCreateBy(param.getLoginUserId());
        courseItem.setUpdateBy(param.getLoginUserId());
        // The id is copied as given, so an add parameter that carries an id produces an entity
        // with that id.
        courseItem.setId(param.getId());
        courseItem.setName(param.getName());
        courseItem.setLecturer(param.getLecturer());
        courseItem.setDescription(param.getDescription());
        courseItem.setCoverId(param.getCoverId());
        courseItem.setCoverUrl(param.getCoverUrl());
        courseItem.setVideoId(param.getVideoId());
        courseItem.setVideoUrl(param.getVideoUrl());
        courseItem.setTxVideoId(param.getTxVideoId());
        courseItem.setTxVideoUrl(param.getTxVideoUrl());
        courseItem.setPaperStructureId(param.getPaperStructureId());
        courseItem.setClassHour(param.getClassHour());
        courseItem.setVideoDurationSec(param.getVideoDurationSec());
        courseItem.setPermissionType(param.getPermissionType());
        courseItem.setCourseType(param.getCourseType());
        courseItem.setIsKeyCourse(param.getIsKeyCourse());
        courseItem.setAreaId(param.getAreaId());
        courseItem.setKeyQuestionFids(param.getKeyQuestionFids());
        courseItem.setStatus(param.getStatus());
        // isValid is always 1 here, regardless of what the parameter holds.
        courseItem.setIsValid(1l);

        return courseItem;
    }

    @Override
    public CourseItem editFullInfoParam2CourseItem(CourseItemEditFullInfoParam param) {
        if (param == null) {
            return null;
        }

        CourseItem courseItem = new CourseItem();

        courseItem.setEditor(param.getLoginUserId());
        courseItem.setCreateBy(param.getLoginUserId());
        courseItem.setUpdateBy(param.getLoginUserId());
        // The id is copied straight from the parameter, and a null id stays null.
        courseItem.setId(param.getId());
        courseItem.setName(param.getName());
        courseItem.setLecturer(param.getLecturer());
        courseItem.setDescription(param.getDescription());
        courseItem.setCoverId(param.getCoverId());
        courseItem.setCoverUrl(param.getCoverUrl());
        courseItem.setVideoId(param.getVideoId());
        courseItem.setVideoUrl(param.getVideoUrl());
        courseItem.setTxVideoId(param.getTxVideoId());
        courseItem.setTxVideoUrl(param.getTxVideoUrl());
        courseItem.setPaperStructureId(param.getPaperStructureId());
        courseItem.setClassHour(param.getClassHour());
        courseItem.setVideoDurationSec(param.getVideoDurationSec());
        courseItem.setPermissionType(param.getPermissionType());
        courseItem.setCourseType(param.getCourseType());
        courseItem.setAreaId(param.getAreaId());
        courseItem.setStatus(param.getStatus());
        courseItem.setIsValid(1l);

        return courseItem;
    }

    @Override
    public TrainingCourseItemVo vo2TrainingCourItem(CourseItemVo courseItemVo) {
        if (courseItemVo == null) {
            return null;
        }

        TrainingCourseItemVo trainingCourseItemVo = new TrainingCourseItemVo();

        trainingCourseItemVo.setId(courseItemVo.getId());
        // Sequence, paperStructureName, totalScore and statusName come only from the view object.
        // After a bare courseItem2Vo they therefore arrive unset unless the caller filled them in
        // between.
        trainingCourseItemVo.setSequence(courseItemVo.getSequence());
        trainingCourseItemVo.setName(courseItemVo.getName());
        trainingCourseItemVo.setLecturer(courseItemVo.getLecturer());
        trainingCourseItemVo.setDescription(courseItemVo.getDescription());
        trainingCourseItemVo.setCoverId(courseItemVo.getCoverId());
        trainingCourseItemVo.setCoverUrl(courseItemVo.getCoverUrl());
        trainingCourseItemVo.setVideoId(courseItemVo.getVideoId());
        trainingCourseItemVo.setVideoUrl(courseItemVo.getVideoUrl());
        trainingCourseItemVo.setTxVideoId(courseItemVo.getTxVideoId());
        trainingCourseItemVo.setTxVideoUrl(courseItemVo.getTxVideoUrl());
        trainingCourseItemVo.setPaperStructureId(courseItemVo.getPaperStructureId());
        trainingCourseItemVo.setPaperStructureName(courseItemVo.getPaperStructureName());
        trainingCourseItemVo.setTotalScore(courseItemVo.getTotalScore());
        trainingCourseItemVo.setVideoDurationSec(courseItemVo.getVideoDurationSec());
        trainingCourseItemVo.setStatus(courseItemVo.getStatus());
        trainingCourseItemVo.setStatusName(courseItemVo.getStatusName());
        trainingCourseItemVo.setCreateBy(courseItemVo.getCreateBy());
        trainingCourseItemVo.setUpdateBy(courseItemVo.getUpdateBy());
        trainingCourseItemVo.setCreateDate(courseItemVo.getCreateDate());
        trainingCourseItemVo.setUpdateDate(courseItemVo.getUpdateDate());
        trainingCourseItemVo.setIsValid(courseItemVo.getIsValid());

        return trainingCourseItemVo;
    }
}
