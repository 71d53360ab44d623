/*
 * Uploads text or a file to an HTTP URL as a multipart/form-data body and returns the server's
 * reply as a string. Each instance draws one random boundary when it is built and uses it in every
 * part header, in the closing delimiter and in the request Content-Type, so all of them must come
 * from the same instance. send opens the connection, writes one file part through sendTextFile,
 * writes the closing delimiter and then reads the reply line by line. sendTextData and
 * sendFileData write other part shapes with the same boundary. Errors are printed and not thrown.
 */
package sketch.tool.draw;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;

public class DrawHttpUploader{
 /**
  * A field initializer, so it runs for every new instance before the constructor body.
  */
 String boundary = generateBoundary();
 String u = "http://uploads.example/tool/file.cgi";

 public DrawHttpUploader(String newUrl) {
  if(newUrl != null) {
   // A null argument keeps the default URL instead of clearing it.
   u = new String(newUrl);
  }
 }

 private String generateBoundary() {
  String chars =
"1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-_";
  Random random = new Random();
  String boundary = "";
  // Forty characters from a 64-character alphabet make it unlikely that the boundary text also
  // occurs inside the uploaded content.
  for(int i = 0 ; i < 40 ; i++) {
   int randomNum = random.nextInt(chars.length());
   boundary += chars.substring(randomNum, randomNum+1);
  };
  return boundary;
 }

 void sendTextData(DataOutputStream output, String filename) {
  try {
   output.writeBytes("--" + boundary + "\r\n");
   output.writeBytes("Content-Disposition: form-data; name=\"text\"\r\n");
   output.writeBytes("Content-Type: text/plain; charset=utf-8\r\n\r\n");
   output.writeBytes("\r\n"); // do not remove \r\n!!!
  } catch (Exception e2) {
   e2.printStackTrace();
  }
 }

 void sendTextFile(DataOutputStream output, String buf,
                     String basename, String suffix) {
  try {
   output.writeBytes("--" + boundary + "\r\n");
   output.writeBytes("Content-Disposition: form-data; name=\"file\";");
   // With basename "" and suffix "drw", the header names the file ".drw".
   output.writeBytes(" filename=\"" + basename + "." + suffix + "\"\r\n");
   output.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
   // Written as UTF-8 bytes because writeBytes keeps only the low byte of each character and would
   // corrupt non-ASCII text.
   output.write(buf.getBytes("UTF-8"));
   output.writeBytes("\r\n"); // do not remove \r\n!!!
  } catch (Exception e2) {
   e2.printStackTrace();
  }
 }

 void sendFileData(DataOutputStream output, String filename) {
  try {
   int curr;
   File file = new File(filename);
   output.writeBytes("--" + boundary + "\r\n");
   output.writeBytes(
     "Content-Disposition: form-data; name=\"file\"; filename=\"");
   // The name is written as UTF-8 for the same reason, while the ASCII header text around it can
   // use writeBytes.
   output.write(file.getName().getBytes("UTF-8"));
   output.writeBytes("\"\r\n");
   output.writeBytes("Content-Type: application/octet-stream\r\n\r\n");

   // Copies one byte at a time until read returns -1, so any file length works. The file is
   // closed however the copy ends.
   try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(file))) {
   while(true) { // Unknown file length
    if( (curr = in.read()) != -1) {
     output.write(curr);
    } else {
     break;
    }
   }
   }
   output.writeBytes("\r\n");
  } catch (Exception e2) {
   e2.printStackTrace();
  }
 }

 String send(String text, String suffix) {
  return send(text,"",suffix);
 }

 String send(String text, String basename, String suffix) {
  // Returns null only when no URL is set; on an I/O failure it returns whatever reply text was
  // read before the failure, possibly "".
  if (u == null) return null;
  String s = "";

  try {
   URLConnection connect = (new URL(u)).openConnection();
   connect.setDoOutput(true);
   connect.setRequestProperty("Content-Type", "multipart/form-data; boundary=" 
                               + boundary);
   DataOutputStream output = new DataOutputStream(connect.getOutputStream());
   sendTextFile(output,text,basename,suffix);
   // The trailing "--" marks the end of the whole multipart body.
   output.writeBytes("--" + boundary + "--");
   output.flush();
   output.close();

   // The reply is read only after the body has been flushed and closed; each line gets "\n"
   // appended, so "\r\n" endings in the reply become "\n".
   InputStream in = connect.getInputStream();
   BufferedReader reader = new BufferedReader(new InputStreamReader(in));
   String line = null;
 
   while((line = reader.readLine()) != null) {
    s += line + "\n";
   }
   in.close();
  } catch (Exception e) {
   e.printStackTrace();
  }
  return(s);
 }

 public static void main(String[] args) {
  String filename = "line 10 20 30 40\r\n";
  String url = "http://uploads.example/tool/file.cgi";

  // Uses the first argument as the upload URL if one is given, otherwise the default, and sends
  // one sample line as a .drw file.
  if (args.length == 0) {
   url = "http://uploads.example/tool/file.cgi";
  } else {
   url = args[0];
  }
  DrawHttpUploader httpUploader = new DrawHttpUploader(url);
  String ret = httpUploader.send(filename,"drw");
  if (ret != null) {
   System.out.print(ret);
  }
 }
}
