package merge;

public class MergeHelper {
}
