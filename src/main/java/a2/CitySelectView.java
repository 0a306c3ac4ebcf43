/*
 * One callback, telling a city list screen to redraw its list.
 */
package a2;

/** A screen that lists cities to choose from. */
public interface CitySelectView {
    void refreshList();
}
