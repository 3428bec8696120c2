package unnamed;

public class OperatorItem {
}
