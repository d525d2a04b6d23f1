package com.garraro.Jbase;

/**
 * Type bound of BaseActivity's model.
 */
public interface BaseModel {
}
