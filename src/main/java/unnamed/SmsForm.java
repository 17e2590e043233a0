/*
 * Asks for a phone number and texts a fixed invitation to it through SmsSender. commandAction
 * checks the number length and the SMS centre before sending. The form sets itself as SmsSender's
 * listener; three of its ScreenListener methods show an alert over the form and the fourth returns
 * to MenuScreen, as the Back command does.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import trong.gold.soft.com.main.mBiaMidlet;

public final class SmsForm extends Form implements ScreenListener, CommandListener {
   private TextField phoneField = null;
   private Command sendCommand = null;
   private Command backCommand = null;
   private SmsSender sender = null;
   private mBiaMidlet midlet = null;
   private Alert alert = null;

   public SmsForm(String title, mBiaMidlet midlet) {
      super(title);
      this.midlet = midlet;
      // Takes up to 15 characters, with input restricted to phone numbers.
      this.phoneField = new TextField("Nhập số điện thoại :", null, 15, TextField.PHONENUMBER);
      this.sendCommand = new Command("Gửi", Command.OK, 1);
      this.backCommand = new Command("Trở về", Command.BACK, 2);
      this.addCommand(this.sendCommand);
      this.addCommand(this.backCommand);
      this.append(this.phoneField);
      this.setCommandListener(this);
      this.sender = new SmsSender();
      // Makes the onShow, onHide, onUpdate and onDispose methods below the sender's callbacks.
      this.sender.listener = this;
   }

   public final void commandAction(Command command, Displayable displayable) {
      if(this.sendCommand == command) {
         try {
            // Numbers shorter than 8 characters get the invalid-number alert instead.
            if(this.phoneField.getString().length() >= 8) {
               try {
                  // only send when the SMS centre is a Vietnamese one
                  if(System.getProperty("wireless.messaging.sms.smsc").substring(0, 3).equals("+84")) {
                     this.sender.send("Gui tang ban game Hung bia java, truy cap http://games.example/free chon muc game Hung bia de tai ve may ", this.phoneField.getString());
                  } else {
                     this.alert = new Alert("Thông báo", "Chỉ chạy trên máy thật !!!!", null, AlertType.INFO);
                     this.alert.setTimeout(Alert.FOREVER);
                     this.midlet.showAlert(this.alert, this);
                     this.alert = null;
                     Runtime.getRuntime().gc();
                  }
               } catch (Exception e) {
                  this.sender.send("Gui tang ban game Hung bia java, truy cap http://games.example/free chon muc game Hung bia de tai ve may ", this.phoneField.getString());
               }
            } else {
               this.alert = new Alert("Thông báo", "Số điện thoại không hợp lệ", null, AlertType.INFO);
               this.alert.setTimeout(Alert.FOREVER);
               this.midlet.showAlert(this.alert, this);
               this.alert = null;
               Runtime.getRuntime().gc();
            }
         } catch (Exception e) {
            // Failures outside the inner try are logged and dropped, including one from the send
            // inside the inner catch.
            System.out.println("ZSendGif 1");
         }
      } else if(command == this.backCommand) {
         this.goBack();
      }

      Runtime.getRuntime().gc();
   }

   private void goBack() {
      this.midlet.switchState(this, new MenuScreen(this.midlet));
      Runtime.getRuntime().gc();
   }

   public final void onShow() {
      // Alert.FOREVER keeps each alert up until the user dismisses it. This one reports that the
      // message could not be sent.
      this.alert = new Alert("Thông báo", "Không thể gửi được tin nhắn", null, AlertType.INFO);
      this.alert.setTimeout(Alert.FOREVER);
      this.midlet.showAlert(this.alert, this);
      this.alert = null;
      Runtime.getRuntime().gc();
   }

   public final void onHide() {
      // Returns to the main menu, the same as the Back command.
      this.goBack();
   }

   public final void onUpdate() {
      // Reports that the message was sent.
      this.alert = new Alert("Thông báo", "Gửi tin nhắn thành công", null, AlertType.INFO);
      this.alert.setTimeout(Alert.FOREVER);
      this.midlet.showAlert(this.alert, this);
      this.alert = null;
      Runtime.getRuntime().gc();
   }

   public final void onDispose() {
      // Reports that the message was rejected.
      this.alert = new Alert("Thông báo", "Tin nhắn bị từ chối", null, AlertType.INFO);
      this.alert.setTimeout(Alert.FOREVER);
      this.midlet.showAlert(this.alert, this);
      this.alert = null;
      Runtime.getRuntime().gc();
   }
}
