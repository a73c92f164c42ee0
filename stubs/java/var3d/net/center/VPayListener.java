package var3d.net.center;

/** Replacement for the framework's payment callback, which can't be had; nothing here pays. */
public interface VPayListener {
}
