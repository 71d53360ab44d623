/*
 * Posts a text string to a given URL and returns the server's reply, with "\n" after each line
 * read. send writes the body through sendTextData, which writes form-data part headers and then
 * the text but no boundary line, and then closes the output and reads the reply. If the URL is
 * null, send returns null; on an I/O error it prints the trace and returns the text read so far.
 */
package sketch.tool.draw;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;

// A class to upload a file to a server.
// Contents are send as plain text.
public class DrawHttpUploader2 {
 String boundary = generateBoundary();
 String u = null;

 public DrawHttpUploader2(String url) {
  u = url;
 }

 private String generateBoundary() {
  String chars =
"1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-_";
  Random random = new Random();
  String boundary = "";
  for(int i = 0 ; i < 40 ; i++) {
   int randomNum = random.nextInt(chars.length());
   boundary += chars.substring(randomNum, randomNum+1);
  };
  return boundary;
 }

 void sendTextData(DataOutputStream output, String text) {
  try {
   output.writeBytes("Content-Disposition: form-data; name=\"text\"\r\n");
   output.writeBytes("Content-Type: text/plain; charset=utf-8\r\n\r\n");
   // The text goes as UTF-8, as the header says, whatever its length.
   output.write(text.getBytes("UTF-8"));
   output.writeBytes("\r\n"); // do not remove \r\n!!!
  } catch (Exception e2) {
   e2.printStackTrace();
  }
 }

 String send(String text) {
  // The constructor stores the URL as given, so a null URL only shows up here.
  if (u == null) return null;

  String s = "";

  try{
   URLConnection connect = (new URL(u)).openConnection();
   connect.setDoOutput(true);
   // The request is declared text/plain, so the part headers written next reach the server as part
   // of the plain text body.
   connect.setRequestProperty("Content-Type", "text/plain");
   DataOutputStream output = new DataOutputStream(connect.getOutputStream());
   sendTextData(output,text);
   output.flush();
   output.close();

   InputStream in = connect.getInputStream();
   BufferedReader reader = new BufferedReader(new InputStreamReader(in));
   String line = null;

   // Read back text 
   while((line = reader.readLine()) != null) {
    // The reply is read line by line, so its "\r\n" endings come back as '\n'.
    s += line + '\n';
   }
   in.close();
  } catch (Exception e) {
   e.printStackTrace();
  }
  return(s);
 }

 public static void main(String[] args) {
  String filename = "line 10 20 30 40\r\n";
  // Sends one sample line to a local endpoint and prints the reply.
  DrawHttpUploader2 httpUploader = new DrawHttpUploader2(
     "http://localhost/sketch/tool/save2.rb"
   );
  String ret = httpUploader.send(filename);
  if (ret != null) {
   System.out.println(ret);
  }
 }
}
