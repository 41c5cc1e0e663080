/*
 * Lets an object receive a ShapeAppearanceModel through a single setter.
 */
package app.shape;

public interface ShapeAppearanceAware {
    public void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel);
}
