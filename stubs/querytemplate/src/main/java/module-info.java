// Stand-in for the host framework: its query templates; the table calls nothing in it.
module com.zoho.yali.core.ds.querytemplate {
}
