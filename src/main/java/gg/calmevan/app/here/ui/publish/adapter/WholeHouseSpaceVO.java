package gg.calmevan.app.here.ui.publish.adapter;

import cn.alrelio.app.common.base.vo.BaseNVO;

import gg.calmevan.app.here.data.dto.publish.PublishHouseDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * One space of a whole house (e.g. 客厅) and the builders of its pictures.
 */
public class WholeHouseSpaceVO extends BaseNVO<List<PublishHouseDTO.HouseShowBean.Builder>> {
    private final String mName;

    public WholeHouseSpaceVO(String name) {
        super(new ArrayList<PublishHouseDTO.HouseShowBean.Builder>());
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
