/*
 * Lets a drawable image accept an ImageObserver through setObserver.
 */
package sketch.tool.draw;

import java.awt.image.ImageObserver;

/*
 * Image をオブザーバブルにするインタフェース
 */
public interface DrawImageObservable {
    public void setObserver(ImageObserver obs);
}
