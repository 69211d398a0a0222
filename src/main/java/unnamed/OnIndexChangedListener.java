/*
 * Callback that receives an int index from whatever reports a change.
 */
package unnamed;

//索引改变监听器
public interface OnIndexChangedListener {

    void onIndexChanged(int index);
}
