package strings;

public class AdStringTable {
}
