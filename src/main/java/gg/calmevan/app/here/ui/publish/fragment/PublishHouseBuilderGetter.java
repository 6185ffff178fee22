/*
 * Lets a host read the PublishHouseDTO.Builder that a form fragment fills in.
 */
package gg.calmevan.app.here.ui.publish.fragment;

import gg.calmevan.app.here.data.dto.publish.PublishHouseDTO;

public interface PublishHouseBuilderGetter {

    PublishHouseDTO.Builder getPublishHouseBuilder();
}
