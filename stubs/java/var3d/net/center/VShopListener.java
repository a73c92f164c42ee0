package var3d.net.center;

/** Replacement for the framework's shop-list callback, which can't be had; nothing here sells. */
public interface VShopListener {
}
