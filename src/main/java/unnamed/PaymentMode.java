package unnamed;

public class PaymentMode {
}
