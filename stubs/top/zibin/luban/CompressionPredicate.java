// Stand-in for the image compressor library's CompressionPredicate: decides whether a path is
// compressed (true) or passed on as it is (false).
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
