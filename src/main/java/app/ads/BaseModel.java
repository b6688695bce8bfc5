/*
 * Empty abstract base class with a single no-argument constructor and no state.
 */
package app.ads;

/**
 * 基类
 *
 */
public abstract class BaseModel {

    public BaseModel() {

    }
}
