/*
 * Callback that hands an action event to a frame's command handling.
 */
package sketch.tool.draw;

public interface DrawFrameCmdListener {
  public void frameCmdPerformed(java.awt.event.ActionEvent ev);
}
