// Stand-in for the host framework's record library.
module AdvPersWithRecords {
    exports com.zoho.mickey.ds;
}
