/*
 * Handler callback that acts only on messages whose what is 0, checking msg.obj and taking the
 * token's monitor; other messages get false, so the Handler processes them itself.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class MessageCallback implements Handler.Callback {
  public final Token lock;

  public MessageCallback(Token lock) {
    this.lock = lock;
  }

  @Override
  public final boolean handleMessage(Message msg) {
    if (msg.what != 0) {
      return false;
    }
    Token lock = this.lock;
    TypeChecks.requireType(msg.obj);
    synchronized (lock.monitor) {
      throw null;
    }
  }
}
