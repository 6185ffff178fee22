package cn.alrelio.app.base.base;

/**
 * <p>
 * 基础Model
 * </p>
 *
 */

public interface BaseModel {
}
