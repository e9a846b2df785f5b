/*
 * Serves system file records to remote callers and adds new ones. Lookups by id, hash or id list
 * go through toggleSysFile, which converts a SysFile into a SysFileModel and sets fullOssUrl from
 * ossUrl through OssClientBean; getRawFileData skips that step. New records are saved through
 * ISysFileService, then the caller's model gets the new id and a full URL; addOnlySysFile first
 * reuses any record with the same hash.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.sys;

import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.sys.converter.sys.FileConverter;
import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysFile;
import cn.belrilia.radiationTraining.modules.sys.service.sys.ISysFileService;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysFileModel;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysFileVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description 系统文件 dubbo 服务提供者
 */
@DubboService
@AllArgsConstructor
public class SysFileProvideServiceImpl implements ISysFileProvideService {

    private final ISysFileService sysFileService;
    private final OssClientBean ossClientBean;
    private final FileConverter fileConverter;

    @Override
    public SysFileModel getFileById(Long fileId) {
        if (fileId == null) {
            throw new ServiceException("文件id为空！");
        }
        SysFile sysFile = sysFileService.getById(fileId);
        if (sysFile == null) {
            return null;
        }

        // 替换URL，返回的时候，返回完全路径
        sysFile.setOssUrl(ossClientBean.getUrl(sysFile.getOssUrl()));

        // ossUrl was replaced above before conversion, so the model's ossUrl here holds the URL
        // from getUrl, whereas getFileByHash keeps the stored ossUrl.
        return toggleSysFile(sysFile);
    }

    @Override
    public SysFileModel getFileByHash(String fileHash) {

        if (StringUtils.isEmpty(fileHash)) {
            throw new ServiceException("文件hash值为空！");
        }
        SysFile sysFile = sysFileService.getByHash(fileHash);
        if (sysFile == null) {
            return null;
        }

        return toggleSysFile(sysFile);
    }

    @Override
    public String getFileUrl(Long fileId) {
        if (fileId == null) {
            return null;
        }
        SysFileModel sysFileModel = getFileById(fileId);
        // Returns ossUrl from getFileById, which already holds the full URL there; a null id and a
        // missing record both give null.
        return (sysFileModel == null) ? null : sysFileModel.getOssUrl();

    }

    @Override
    public SysFileModel getFileUrlModel(Long fileId) {
        if (fileId == null) {
            return null;
        }
        SysFileModel sysFileModel = getFileById(fileId);
        if (sysFileModel == null) {
            return null;
        }
        // The result carries only id and fullOssUrl; every other field is left unset.
        SysFileModel result = new SysFileModel();
        result.setId(sysFileModel.getId());
        result.setFullOssUrl(sysFileModel.getFullOssUrl());
        return result;
    }

    @Override
    public List<SysFileModel> getListByIds(String ids) {
        // A null or empty string, or one that is a single comma, returns null instead of an empty
        // list.
        if (StringUtils.isEmpty(ids) || ids.equals(",")) {
            return null;
        }
        // Each comma piece is parsed as a long: for example, "12,34" gives [12, 34], while an
        // empty or non-numeric piece, as in "1,,2", makes Long.parseLong throw
        // NumberFormatException.
        List<Long> idList = Arrays.stream(ids.split(",")).map(Long::parseLong).collect(Collectors.toList());
        return getListByIds(idList);
    }

    @Override
    public List<SysFileModel> getListByIds(List<Long> ids) {
        if (ids == null || ids.size() == 0) {
            return null;
        }
        List<SysFile> list = sysFileService.listByIds(ids);
        // When none of the ids match a record, the result is null, not an empty list.
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<SysFileModel> result = new ArrayList<>(list.size());
        list.stream().forEach(record -> result.add(toggleSysFile(record)));
        return result;
    }

    private SysFileModel toggleSysFile(SysFile record) {
        if (record == null) {
            return null;
        }
        // A null from the converter is returned as null without a URL lookup.
        SysFileModel file = fileConverter.file2FileModel(record);
        if (file != null) {
            // 替换URL，返回的时候，返回完全路径
            file.setFullOssUrl(ossClientBean.getUrl(file.getOssUrl()));
        }

        return file;
    }

    @Transactional(readOnly = false)
    @Override
    public SysFileModel addSysFile(SysFileModel record, Long adminId) {
        // record is also the return value: after save, its id and fullOssUrl are written into this
        // same object.
        SysFile sysFile = fileConverter.fileModel2File(record);
        sysFile.setCreateBy(adminId);
        sysFileService.save(sysFile);

        // 返回系统文件id
        record.setId(sysFile.getId());
        //设置fullOssUrl
        record.setFullOssUrl(ossClientBean.getUrl(record.getOssUrl()));
        return record;
    }

    @Transactional
    @Override
    public SysFileModel addOnlySysFile(SysFileModel record, Long adminId) {
        //判断是否存在
        SysFileModel existSysFile = getFileByHash(record.getFileHash());
        // A record with the same hash is returned as found and nothing is saved; an empty hash
        // makes getFileByHash throw ServiceException before any save.
        if (existSysFile != null) {
            return existSysFile;
        }
        SysFile sysFile = fileConverter.fileModel2File(record);
        sysFile.setCreateBy(adminId);
        sysFileService.save(sysFile);

        // 返回系统文件id
        record.setId(sysFile.getId());
        //设置fullOssUrl
        record.setFullOssUrl(ossClientBean.getUrl(record.getOssUrl()));
        return record;
    }

    @Override
    public SysFileModel getFileByUrl(String url) {
        return null;
    }

    @Override
    public List<SysFileVo> getFileVoByIds(String ids) {
        return sysFileService.getFileVoByIds(ids);
    }

    /**
     * 文件原始记录，ossUrl 不做替换
     */
    @Override
    public SysFile getRawFileData(Long id) {
        // Reads the stored row directly, so ossUrl keeps its stored form and no model conversion
        // happens.
        return sysFileService.getById(id);
    }
}
