/*
 * Implemented by a host activity to hand its shared PublishHouseDTO.Builder to fragments.
 */
package gg.calmevan.app.here.ui.publish.fragment;

import gg.calmevan.app.here.data.dto.publish.PublishHouseDTO;

/**
 * Main func:数据注入的接口
 */
public interface PublishHouseBuilderInjection {

    PublishHouseDTO.Builder providePublishHouseBuilder();
}
