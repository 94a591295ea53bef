package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * PythonBridge 的后台守护线程：跟读 Python 侧写的 py.log（PythonBridge.logPath），
 * 新行转进应用日志并抄到外部 py.log（PythonBridge.logFile），有输出就刷新 lastTick。
 */
public final class BridgeWorker implements Runnable {
    private long offset = 0L;
    private String path = "";

    @Override
    public void run() {
        while (true) {
            try {
                poll();
                Thread.sleep(300L);
            } catch (InterruptedException e) {
                return;
            } catch (Throwable ignored) { }
        }
    }

    private void poll() throws Exception {
        File f = new File(PythonBridge.logPath);
        if (PythonBridge.logPath.isEmpty() || !f.exists()) return;
        // 每次 init 会清空 py.log：换了文件或文件变短就从头读
        if (!PythonBridge.logPath.equals(path) || f.length() < offset) { path = PythonBridge.logPath; offset = 0L; }
        if (f.length() == offset) return;
        byte[] buf;
        try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
            in.seek(offset);
            buf = new byte[(int) (in.length() - offset)];
            in.readFully(buf);
        }
        // 只取到最后一个换行，半行留到下次
        int end = buf.length;
        while (end > 0 && buf[end - 1] != '\n') end--;
        if (end == 0) return;
        offset += end;
        String text = new String(buf, 0, end, StandardCharsets.UTF_8);
        File ext = PythonBridge.logFile;
        if (ext != null) {
            try (FileOutputStream out = new FileOutputStream(ext, true)) {
                out.write(buf, 0, end);
            }
        }
        for (String line : text.split("\n")) {
            if (!line.trim().isEmpty()) AppLog.append(line);
        }
        PythonBridge.lastTick = System.currentTimeMillis();
    }
}
