/*
 * Runs a small database load exercise over two test tables. Each round inserts a row into each
 * table, renames both rows using their new ids and reads the first row back, and the last round
 * also counts rows by name. The private helpers split a round into insert, update and count steps,
 * which must run in that order because the rename uses the id filled in by the insert. Only the
 * first table's entities are returned to the caller.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.sys;

import cn.belrilia.radiationTraining.modules.sys.dao.sys.SysTestPressure1Mapper;
import cn.belrilia.radiationTraining.modules.sys.dao.sys.SysTestPressure2Mapper;
import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysTestPressure1;
import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysTestPressure2;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * 压力测试：反复插入、更新并查询测试数据
 */
@DubboService
@AllArgsConstructor
public class SysTestProviderServiceImpl implements ITestProviderService {

    private final SysTestPressure1Mapper testPressure1Mapper;

    private final SysTestPressure2Mapper testPressure2Mapper;

    /**
     * Number of rounds per call. With 3, one call writes 3 rows to each table and returns 3
     * entities.
     */
    private final static int SUM = 3;

    @Override
    public List<SysTestPressure1> testPressureV1() {

        List<SysTestPressure1> result=new ArrayList<>();

        for (int i = 0; i < SUM; i++) {

            SysTestPressure1 pressure1 = insertPressure1();
            SysTestPressure2 pressure2 = insertPressure2();

            updatePressure1(pressure1);
            updatePressure2(pressure2);

            // The fetched row is discarded, so this read only adds a query to the load. The list
            // keeps the in-memory entity instead.
            testPressure1Mapper.selectById(pressure1.getId());
            result.add(pressure1);

            // The name count runs only on the last round (i equal to 2 when SUM is 3), using the
            // name that round just set from its id.
            if(i==SUM-1){
                select(pressure1.getTrainName());
            }
        }

        return result;
    }

    private void select(String name) {
        testPressure1Mapper.selectCount(Wrappers.<SysTestPressure1>lambdaQuery().eq(SysTestPressure1::getTrainName, name));
    }


    private void updatePressure1(SysTestPressure1 pressure) {

        //模拟对数据进行操作
        pressure.setTrainName(String.format("压力测试%s", pressure.getId()));

        testPressure1Mapper.updateById(pressure);
    }


    private void updatePressure2(SysTestPressure2 pressure) {

        //模拟对数据进行操作
        pressure.setTrainName(String.format("压力测试%s", pressure.getId()));

        testPressure2Mapper.updateById(pressure);
    }


    private SysTestPressure1 insertPressure1() {

        SysTestPressure1 pressure = new SysTestPressure1();

        pressure.setTrainName("压力测试");
        pressure.setTrainType("培训类型");
        pressure.setSignStarTime(new Date());
        pressure.setSignEndTime(new Date());
        pressure.setTrainStarTime(new Date());
        pressure.setTrainEndTime(new Date());
        pressure.setCoverUrl("http://www.baidu.com");

        testPressure1Mapper.insert(pressure);

        return pressure;
    }

    private SysTestPressure2 insertPressure2() {

        SysTestPressure2 pressure = new SysTestPressure2();

        pressure.setTrainName("压力测试");
        pressure.setTrainType("培训类型");
        pressure.setSignStarTime(new Date());
        pressure.setSignEndTime(new Date());
        pressure.setTrainStarTime(new Date());
        pressure.setTrainEndTime(new Date());
        pressure.setCoverUrl("http://www.baidu.com");

        testPressure2Mapper.insert(pressure);

        return pressure;
    }
}
