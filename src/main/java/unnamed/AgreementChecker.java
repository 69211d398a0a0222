package unnamed;

public interface AgreementChecker {

    boolean isAgreementChecked();

}
