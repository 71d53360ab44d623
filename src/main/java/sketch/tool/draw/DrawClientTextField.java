/*
 * Turns a text field into a command line for a DrawClient. Each line entered is passed to
 * actionPerformed, sent to the client, and the reply is shown in a separate read-only result
 * field. main reads -host/-h and -port/-p, defaulting to localhost and 23. It stops if the client
 * is not connected; otherwise it shows the result field above the input field in a two-row frame,
 * with auto-exit on.
 */
package sketch.tool.draw;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DrawClientTextField extends TextField implements ActionListener
{
  DrawClient client = null;
  TextField resultField = new TextField("message area");
  boolean fAutoExit = false;

  public DrawClientTextField(String host, int port){
    client = new DrawClient(host, port);
    addActionListener(this);
    resultField.setEditable(false);
  }

  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    String res = client.command(cmd);
    resultField.setText(res);
    // The command is sent and its reply shown before this check, and the process only exits when
    // auto-exit is on.
    if( fAutoExit && cmd.equals("exit") ){
      System.exit(0);
    }
  }

  public void setAutoExit(boolean f){
    fAutoExit = f;
  }

  public TextField getResultField(){
    return resultField;
  }

  public DrawClient getDrawClient(){
    return client;
  }

  public static void main(String[] args) throws Exception {
    Frame f = new Frame("Draw Controler");
    String host = "localhost";
    int port = 23;
    DrawClientTextField tf = null;
    int i = 0;

    for(i = 0; args.length > i; i++){
      if(args[i].equals("-host") || args[i].equals("-h")){
        host = args[++i];
      }else if(args[i].equals("-port") || args[i].equals("-p")){
        try {
          // Any failure here, whether a non-numeric value or a missing value after the flag,
          // leaves the port at 23.
          port = Integer.parseInt(args[++i]);
        }catch(Exception e){ port = 23; }
      }
    }
    tf = new DrawClientTextField(host, port);
    TextField resultField = tf.getResultField();
    if( !tf.getDrawClient().isConnected() ){
      System.out.println("Socket connection failed.");
      return;
    }
    tf.setVisible(true);
    tf.setAutoExit(true);

    f.setBounds(0,50,200,80);
    f.setLayout(new GridLayout(2,1));
    f.add(resultField);
    f.add(tf);
    f.setVisible(true);
  }
}
