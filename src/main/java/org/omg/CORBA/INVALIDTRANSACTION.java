package org.omg.CORBA;

final public class INVALIDTRANSACTION extends SystemException {
    public INVALIDTRANSACTION() {
        super("", 0, CompletionStatus.COMPLETED_NO);
    }
    /**
     * The message-only form sets minor code 0 and completion status COMPLETED_NO.
     */
    public INVALIDTRANSACTION(String s) {
        super(s, 0, CompletionStatus.COMPLETED_NO);
    }
    /**
     * No message is given.
     */
    public INVALIDTRANSACTION(int minor, CompletionStatus completed) {
        super(null, minor, completed);
    }
    public INVALIDTRANSACTION(String s, int minor, CompletionStatus completed) {
        super(s, minor, completed);
    }
}
