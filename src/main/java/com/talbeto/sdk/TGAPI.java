/*
 * Ties a Connection, a PacketQueue and a Scanner into one API object made by the nested Builder,
 * which fills any part left null with a default. connect() initializes the connection once,
 * installs the internal callback and this packet listener, then connects. Received and sent
 * packets go to queued commands while the queue lock is held. Connection events fan out to
 * registered callbacks, and a change to state 0 first marks every waiting command cancelled. The
 * command manager is created on first request and reused.
 */
package com.talbeto.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

import command.PacketQueue;

import scan.BluetoothScanner;

import app.bluetooth.connection.DefaultConnection;
import app.bluetooth.connection.ScannerLock;

import java.util.ArrayList;
import java.util.List;

public class TGAPI implements Connection.OnPacketListener {

  public final Context context;

  public final Connection connection;

  public final PacketQueue packetQueue;

  public final Scanner scanner;

  /**
   * Set only after init() succeeds, so later connects skip init; a failed init leaves it false and
   * the next connect retries.
   */
  public boolean initialized;

  /**
   * Stays null until the first addCallback; every reader checks for null.
   */
  public List<Connection.Callback> callbacks;

  public final Connection.Callback internalCallback = new Connection.Callback() {
    @Override public void onConnectionStateChange(int state) {
      if (state == 0) {
        // clear waiting cmd.
        for (PacketQueue.WaitingCommand waitingCommand : TGAPI.this.packetQueue.waitingCommands) {
          // Waiting commands are only flagged here and stay in the queue.
          waitingCommand.cancelled = true;
        }
      }
      // Forwards the event to each registered callback in the order they were added.
      List<Connection.Callback> list = getCallbacks(TGAPI.this);
      if (list != null) {
        for (Connection.Callback callback : list) {
          callback.onConnectionStateChange(state);
        }
      }
    }

    @Override public void onError(int errorCode) {
      List<Connection.Callback> list = getCallbacks(TGAPI.this);
      if (list != null) {
        for (Connection.Callback callback : list) {
          callback.onError(errorCode);
        }
      }
    }

    @Override public void onReady(String version, String hwModel) {
      List<Connection.Callback> list = getCallbacks(TGAPI.this);
      if (list != null) {
        for (Connection.Callback callback : list) {
          callback.onReady(version, hwModel);
        }
      }
    }
  };

  public TGCommandManager commandManager;

  public TGAPI(Builder builder) {
    context = Builder.getContext(builder);
    connection = Builder.getConnection(builder);
    // connect() installs it again, together with the packet listener, before each connection
    // attempt.
    connection.setCallback(internalCallback);

    packetQueue = Builder.getPacketQueue(builder);

    scanner = Builder.getScanner(builder);
  }

  /**
   * Add callback to observe connection status.
   */
  public void addCallback(Connection.Callback callback) {
    if (callbacks == null) {
      callbacks = new ArrayList<>();
    }
    // The contains check drops duplicates, so each callback gets an event once.
    if (!callbacks.contains(callback)) {
      callbacks.add(callback);
    }
  }

  /**
   * Returns false without connecting when the first init fails; otherwise returns what
   * connection.connect reports.
   */
  public boolean connect(String address) {
    if (!initialized) {
      if (!connection.init()) {
        return false;
      }
      initialized = true;
    }
    connection.setCallback(internalCallback);
    connection.setOnPacketListener(this);
    return connection.connect(address);
  }

  public void close() {
    connection.close();
  }

  public void disconnect() {
    connection.disconnect();
  }

  public Connection getConnection() {
    return connection;
  }

  /**
   * Get the scanner.
   */
  public Scanner getScanner() {
    return scanner;
  }

  public boolean isConnected() {
    return connection.isConnected();
  }

  /**
   * Return the operator of commands.
   */
  public TGCommandManager getCommandManager() {
    // Built on first call and cached, so every caller shares one manager.
    if (commandManager == null) {
      commandManager = new TGCommandManager(this);
    }
    return commandManager;
  }

  /**
   * Create sync clock dial manager.
   */
  public TGSyncClockDialManager createSyncClockDialManager() {
    // Unlike the command manager, each call builds a new instance.
    return new TGSyncClockDialManager(this);
  }

  /**
   * Remove callback of observing connection status.
   */
  public void removeCallback(Connection.Callback callback) {
    if (callbacks != null) {
      callbacks.remove(callback);
    }
  }

  /**
   * Plain commands see the packet first, and a 1 from any of them ends dispatch before waiting
   * commands are reached. Each waiting command then handles the packet under its receiveLock.
   * State 1 or 2 wakes threads blocked on that lock, but only state 1 stops the loop. For example,
   * if the first waiting command returns 2 and the second returns 1, both are woken and no later
   * command sees the packet.
   */
  @Override public final void onRecvPacket(byte[] packet) {
    PacketQueue packetQueue = this.packetQueue;
    synchronized (packetQueue) {
      for (Command command : packetQueue.commands) {
        // a command that completes on this packet ends the dispatch
        if (1 == command.onRecvPacket(packet)) {
          return;
        }
      }
      for (PacketQueue.WaitingCommand waitingCommand : packetQueue.waitingCommands) {
        synchronized (waitingCommand.receiveLock) {
          // The state is kept on the waiting command so a woken thread can read the outcome.
          waitingCommand.state = waitingCommand.command.onRecvPacket(packet);
          if (waitingCommand.state == 1) {
            waitingCommand.receiveLock.notifyAll();
          } else if (waitingCommand.state == 2) {
            waitingCommand.receiveLock.notifyAll();
          }
        }
        if (waitingCommand.state == 1) {
          break;
        }
      }
    }
  }

  /**
   * Each waiting command handles the sent packet under its sendLock. The first to return 0 or 1
   * wakes its waiters and ends the loop; any other result passes the packet to the next command.
   */
  @Override public void onSendPacket(byte[] packet, boolean finished) {
    PacketQueue packetQueue = this.packetQueue;
    synchronized (packetQueue) {
      for (PacketQueue.WaitingCommand waitingCommand : packetQueue.waitingCommands) {
        boolean breakable = false;
        synchronized (waitingCommand.sendLock) {
          int state = waitingCommand.command.onSendPacket(packet, finished);
          if (state == 0 || state == 1) {
            breakable = true;
            waitingCommand.sendLock.notifyAll();
          }
        }
        if (breakable) {
          break;
        }
      }
    }
  }

  /**
   * Static accessor the anonymous internal callback uses to reach the list.
   */
  public static List<Connection.Callback> getCallbacks(TGAPI api) {
    return api.callbacks;
  }

  public static final class Builder {

    public final Context context;

    public Scanner scanner;

    public Connection connection;

    public PacketQueue packetQueue;

    public Builder(@NonNull Context context) {
      // Keeps the application context, not the one passed in, so the API does not hold on to a
      // shorter-lived context.
      this.context = context.getApplicationContext();
    }

    public TGAPI build() {
      // Double-checked creation under ScannerLock.class, so builders with no scanner set share one
      // BluetoothScanner.
      if (scanner == null) {
        // lazily created shared scanner
        if (BluetoothScanner.instance == null) {
          synchronized (ScannerLock.class) {
            if (BluetoothScanner.instance == null) {
              BluetoothScanner.instance = new BluetoothScanner();
            }
          }
        }
        scanner = BluetoothScanner.instance;
      }
      // Defaults are filled only for parts the caller left null.
      if (connection == null) {
        connection = new DefaultConnection(context);
      }
      if (packetQueue == null) {
        packetQueue = new PacketQueue();
      }
      return new TGAPI(this);
    }

    /**
     * Static getters the TGAPI constructor uses to copy the builder's parts.
     */
    public static Context getContext(Builder builder) {
      return builder.context;
    }

    public static Connection getConnection(Builder builder) {
      return builder.connection;
    }

    public static PacketQueue getPacketQueue(Builder builder) {
      return builder.packetQueue;
    }

    public static Scanner getScanner(Builder builder) {
      return builder.scanner;
    }
  }
}
