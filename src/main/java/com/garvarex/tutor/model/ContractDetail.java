/*
 * Holds one contract record together with the status wrapper it comes in. The outer object carries
 * a success flag, a message, and session, page, operation-id and token values. Its obj field
 * points at an ObjBean holding the contract's parties, money, dates, and audit and signing states.
 * ObjBean in turn owns one GivingSubjectBean, a list of ContractSubjectInfoBean entries (each with
 * its own list of ClassPriceRangeVOBean price bands), and a list of EtcReceivableBean payment
 * entries. Each getter and setter only returns or assigns its own field, so no value is computed
 * from another and fields may be set in any order. Every type in the tree implements Serializable,
 * so a whole instance can go through Java serialization as long as the list objects stored in it
 * are serializable too.
 */
package com.garvarex.tutor.model;

import java.io.Serializable;
import java.util.List;

/**
 * Outer wrapper around the contract. obj stays null until setObj is called, so code that reads
 * nested contract fields must check it first.
 */
public class ContractDetail implements Serializable {

    /**
     * Primitive boolean, so it reads false both when it was never set and when it was set to
     * false.
     */
    private boolean result;
    private ObjBean obj;
    /**
     * sessionid and page are typed as Object, so any value can be stored in them. Callers must
     * test the runtime type with instanceof before casting.
     */
    private Object sessionid;
    private Object page;
    private String message;
    private String optId;
    private String token;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public Object getSessionid() {
        return sessionid;
    }

    public void setSessionid(Object sessionid) {
        this.sessionid = sessionid;
    }

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOptId() {
        return optId;
    }

    public void setOptId(String optId) {
        this.optId = optId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Shares its simple name with CourseDetailBean.ObjBean, so code that uses both must name them
     * through their outer classes. Code and name pairs such as contractAuditState and
     * contractAuditStateName are independent fields: setting one leaves the other as it was.
     */
    public static class ObjBean implements Serializable {

        /**
         * Money amounts here are kept as text, not numbers. Sums or comparisons need parsing first
         * and must handle null or non-numeric text. Compared as strings, "100" sorts before "90".
         */
        private String accountsReceivableMoney;
        private String actualReceivableMoney;
        private String address;
        private String addressDetail;
        private String contractAuditState;
        private String contractAuditStateName;
        /**
         * Primitive long, so an unset audit time reads as 0. The contract start and end times, by
         * contrast, are kept as strings.
         */
        private long contractAuditTime;
        private String contractAuditUser;
        private String contractEndTime;
        private String contractMoney;
        private String contractPreferentialMoney;
        private String contractStartTime;
        private String contractType;
        /**
         * createTime holds text and createTimeL holds a long for the creation moment. They are set
         * separately, and nothing here keeps them in agreement.
         */
        private String createTime;
        private long createTimeL;
        private String customerSignature;
        private String departName;
        private String egsCount;
        private String facultyInform;
        private String jiaFangName;
        /**
         * Both coordinates default to 0.0 when unset. Since 0.0 is also a possible coordinate, the
         * value alone does not show whether a location was supplied.
         */
        private double latitude;
        private double longitude;
        /**
         * Primitive long that reads 0 until set. It is not linked to parentSignState, so a signed
         * state and a date of 0 can appear together.
         */
        private long parentSignDate;
        private String parentSignState;
        private String parentSignStateName;
        private String parentsCard;
        private String parentsName;
        private String parentsPhone;
        private String pdfUrl;
        private String posePicture;
        private String preferentialId;
        private String preferentialMoney;
        private String preferentialName;
        private String receivableState;
        private String receivableStateName;
        private String relationShip;
        private String relationShipName;
        private String remark;
        private String resetState;
        private String signPerson;
        private String signPersonName;
        private String studentGrade;
        private String studentGradeName;
        private String studentName;
        private String studentScholl;
        /**
         * The explicit 0 matches the int default, so the value stays 0 until setStudentSex is
         * called.
         */
        private int studentSex=0;
        private String subjectValue;
        private String supplementLessonForm;
        private String supplementLessonFormName;
        private String tutoringSubject;
        private String userSignature;
        private String submitAuditTime;
        /**
         * Held as a String rather than a boolean, so callers compare its text. Its accessors are
         * getIsExistReceivable and setIsExistReceivable.
         */
        private String isExistReceivable;
        /**
         * The accessors isOverTwoHours() and setOverTwoHours(boolean) form the JavaBeans property
         * "overTwoHours", while the field itself is named isOverTwoHours. A tool that maps by
         * fields and one that maps by accessors will therefore use different names for it.
         */
        private boolean isOverTwoHours = false;



        /**
         * GivingSubjectBean has the same nine text fields as ContractSubjectInfoBean but no
         * price-band list. The two are separate types, so neither can be assigned to the other,
         * and turning one into the other means copying field by field.
         */
        private ObjBean.GivingSubjectBean givingSubject;
        private List<ContractSubjectInfoBean> contractSubjectInfo;
        /**
         * Both lists are null until their setters run, so callers must check for null before
         * iterating.
         */
        private List<EtcReceivableBean> etcReceivable;



        public String getSubjectValue() {
            return subjectValue;
        }

        public void setSubjectValue(String subjectValue) {
            this.subjectValue = subjectValue;
        }

        public String getEgsCount() {
            return egsCount;
        }

        public void setEgsCount(String egsCount) {
            this.egsCount = egsCount;
        }

        public long getCreateTimeL() {
            return createTimeL;
        }

        public void setCreateTimeL(long createTimeL) {
            this.createTimeL = createTimeL;
        }

        public boolean isOverTwoHours() {
            return isOverTwoHours;
        }

        public void setOverTwoHours(boolean overTwoHours) {
            isOverTwoHours = overTwoHours;
        }

        public String getSignPerson() {
            return signPerson;
        }

        public void setSignPerson(String signPerson) {
            this.signPerson = signPerson;
        }

        public String getSignPersonName() {
            return signPersonName;
        }

        public void setSignPersonName(String signPersonName) {
            this.signPersonName = signPersonName;
        }

        public String getPreferentialMoney() {
            return preferentialMoney;
        }

        public void setPreferentialMoney(String preferentialMoney) {
            this.preferentialMoney = preferentialMoney;
        }

        public String getActualReceivableMoney() {
            return actualReceivableMoney;
        }

        public void setActualReceivableMoney(String actualReceivableMoney) {
            this.actualReceivableMoney = actualReceivableMoney;
        }

        public String getContractType() {
            return contractType;
        }

        public void setContractType(String contractType) {
            this.contractType = contractType;
        }



        public String getSupplementLessonFormName() {
            return supplementLessonFormName;
        }

        public void setSupplementLessonFormName(String supplementLessonFormName) {
            this.supplementLessonFormName = supplementLessonFormName;
        }

        public String getRelationShip() {
            return relationShip;
        }

        public void setRelationShip(String relationShip) {
            this.relationShip = relationShip;
        }

        public String getJiaFangName() {
            return jiaFangName;
        }

        public void setJiaFangName(String jiaFangName) {
            this.jiaFangName = jiaFangName;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public void setAddressDetail(String addressDetail) {
            this.addressDetail = addressDetail;
        }

        public String getParentsPhone() {
            return parentsPhone;
        }

        public void setParentsPhone(String parentsPhone) {
            this.parentsPhone = parentsPhone;
        }

        public String getReceivableStateName() {
            return receivableStateName;
        }

        public void setReceivableStateName(String receivableStateName) {
            this.receivableStateName = receivableStateName;
        }

        public String getAccountsReceivableMoney() {
            return accountsReceivableMoney;
        }

        public void setAccountsReceivableMoney(String accountsReceivableMoney) {
            this.accountsReceivableMoney = accountsReceivableMoney;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getDepartName() {
            return departName;
        }

        public void setDepartName(String departName) {
            this.departName = departName;
        }

        public String getUserSignature() {
            return userSignature;
        }

        public void setUserSignature(String userSignature) {
            this.userSignature = userSignature;
        }

        public String getPreferentialId() {
            return preferentialId;
        }

        public void setPreferentialId(String preferentialId) {
            this.preferentialId = preferentialId;
        }

        public String getContractPreferentialMoney() {
            return contractPreferentialMoney;
        }

        public void setContractPreferentialMoney(String contractPreferentialMoney) {
            this.contractPreferentialMoney = contractPreferentialMoney;
        }

        public long getParentSignDate() {
            return parentSignDate;
        }

        public void setParentSignDate(long parentSignDate) {
            this.parentSignDate = parentSignDate;
        }

        public String getIsExistReceivable() {
            return isExistReceivable;
        }

        public void setIsExistReceivable(String isExistReceivable) {
            this.isExistReceivable = isExistReceivable;
        }

        public String getTutoringSubject() {
            return tutoringSubject;
        }

        public void setTutoringSubject(String tutoringSubject) {
            this.tutoringSubject = tutoringSubject;
        }

        public String getSubmitAuditTime() {
            return submitAuditTime;
        }

        public void setSubmitAuditTime(String submitAuditTime) {
            this.submitAuditTime = submitAuditTime;
        }

        public String getContractEndTime() {
            return contractEndTime;
        }

        public void setContractEndTime(String contractEndTime) {
            this.contractEndTime = contractEndTime;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getParentSignStateName() {
            return parentSignStateName;
        }

        public void setParentSignStateName(String parentSignStateName) {
            this.parentSignStateName = parentSignStateName;
        }

        public String getContractMoney() {
            return contractMoney;
        }

        public void setContractMoney(String contractMoney) {
            this.contractMoney = contractMoney;
        }

        public String getParentsName() {
            return parentsName;
        }

        public void setParentsName(String parentsName) {
            this.parentsName = parentsName;
        }

        public String getParentsCard() {
            return parentsCard;
        }

        public void setParentsCard(String parentsCard) {
            this.parentsCard = parentsCard;
        }

        public ObjBean.GivingSubjectBean getGivingSubject() {
            return givingSubject;
        }

        public void setGivingSubject(ObjBean.GivingSubjectBean givingSubject) {
            this.givingSubject = givingSubject;
        }

        public String getContractStartTime() {
            return contractStartTime;
        }

        public void setContractStartTime(String contractStartTime) {
            this.contractStartTime = contractStartTime;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public String getCustomerSignature() {
            return customerSignature;
        }

        public void setCustomerSignature(String customerSignature) {
            this.customerSignature = customerSignature;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRelationShipName() {
            return relationShipName;
        }

        public void setRelationShipName(String relationShipName) {
            this.relationShipName = relationShipName;
        }

        public String getStudentGrade() {
            return studentGrade;
        }

        public void setStudentGrade(String studentGrade) {
            this.studentGrade = studentGrade;
        }

        public String getPdfUrl() {
            return pdfUrl;
        }

        public void setPdfUrl(String pdfUrl) {
            this.pdfUrl = pdfUrl;
        }

        public String getSupplementLessonForm() {
            return supplementLessonForm;
        }

        public void setSupplementLessonForm(String supplementLessonForm) {
            this.supplementLessonForm = supplementLessonForm;
        }

        public String getReceivableState() {
            return receivableState;
        }

        public void setReceivableState(String receivableState) {
            this.receivableState = receivableState;
        }

        public String getStudentScholl() {
            return studentScholl;
        }

        public void setStudentScholl(String studentScholl) {
            this.studentScholl = studentScholl;
        }

        public String getPreferentialName() {
            return preferentialName;
        }

        public void setPreferentialName(String preferentialName) {
            this.preferentialName = preferentialName;
        }

        public String getContractAuditState() {
            return contractAuditState;
        }

        public void setContractAuditState(String contractAuditState) {
            this.contractAuditState = contractAuditState;
        }

        public String getContractAuditUser() {
            return contractAuditUser;
        }

        public void setContractAuditUser(String contractAuditUser) {
            this.contractAuditUser = contractAuditUser;
        }

        public int getStudentSex() {
            return studentSex;
        }

        public void setStudentSex(int studentSex) {
            this.studentSex = studentSex;
        }

        public long getContractAuditTime() {
            return contractAuditTime;
        }

        public void setContractAuditTime(long contractAuditTime) {
            this.contractAuditTime = contractAuditTime;
        }

        public String getFacultyInform() {
            return facultyInform;
        }

        public void setFacultyInform(String facultyInform) {
            this.facultyInform = facultyInform;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getContractAuditStateName() {
            return contractAuditStateName;
        }

        public void setContractAuditStateName(String contractAuditStateName) {
            this.contractAuditStateName = contractAuditStateName;
        }

        public String getParentSignState() {
            return parentSignState;
        }

        public void setParentSignState(String parentSignState) {
            this.parentSignState = parentSignState;
        }

        public String getResetState() {
            return resetState;
        }

        public void setResetState(String resetState) {
            this.resetState = resetState;
        }

        public String getPosePicture() {
            return posePicture;
        }

        public void setPosePicture(String posePicture) {
            this.posePicture = posePicture;
        }

        public String getStudentGradeName() {
            return studentGradeName;
        }

        public void setStudentGradeName(String studentGradeName) {
            this.studentGradeName = studentGradeName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through the
         * result changes this contract's subject lines.
         */
        public List<ObjBean.ContractSubjectInfoBean> getContractSubjectInfo() {
            return contractSubjectInfo;
        }

        public void setContractSubjectInfo(List<ObjBean.ContractSubjectInfoBean> contractSubjectInfo) {
            this.contractSubjectInfo = contractSubjectInfo;
        }

        /**
         * Also returns the stored list reference. Entries added through it become part of this
         * object and are serialized with it.
         */
        public List<EtcReceivableBean> getEtcReceivable() {
            return etcReceivable;
        }

        public void setEtcReceivable(List<EtcReceivableBean> etcReceivable) {
            this.etcReceivable = etcReceivable;
        }

        /**
         * One extra payment entry attached to the contract. Its createTime is a long, while
         * ObjBean.createTime is a String, so copying between the two needs a conversion.
         */
        public static class EtcReceivableBean implements Serializable{
            private String auditState;//提交审核的状态编码
            /**
             * Primitive long, so it reads 0 until set. The same holds for receivalbeApprovalTime
             * below.
             */
            private long createTime;
            private String etcReceivableId;//补缴编号
            /**
             * The paid amount is text. Totalling several entries means parsing each one, for
             * example "200" and "350" give 550.
             */
            private String payMoney;//交费金额
            private String payTime;//交费日期
            private String payWay;//付费方式编码
            private String payWayName;//付费方式名称
            private String receivableType;//补缴类型编码
            private String receivableTypeName;//补缴类型名称
            /**
             * receivalbeApprovalState, receivalbeAuditState and auditState are three separate
             * fields. Updating one does not touch the others.
             */
            private String receivalbeApprovalState;//审核状态
            private long receivalbeApprovalTime;//更新时间
            private String receivalbeApprovalUser;//更新人员id
            private String receivalbeAuditState;//审核状态编码
            private String screenshotsPhotoId;
            /**
             * Kept as one raw string. Splitting on commas is left to callers, for example "a,b"
             * yields two URLs.
             */
            private String screenshotsPhotoUrl;//汇款凭证的URL,可能是多张，多张逗号分割
            /**
             * Starts as an empty string rather than null, so getEtcContractId returns a non-null
             * value until a caller explicitly sets null.
             */
            private String etcContractId = "";//ETC合同编号

            public String getReceivalbeApprovalUser() {
                return receivalbeApprovalUser;
            }

            public void setReceivalbeApprovalUser(String receivalbeApprovalUser) {
                this.receivalbeApprovalUser = receivalbeApprovalUser;
            }

            public long getReceivalbeApprovalTime() {
                return receivalbeApprovalTime;
            }

            public void setReceivalbeApprovalTime(long receivalbeApprovalTime) {
                this.receivalbeApprovalTime = receivalbeApprovalTime;
            }

            public String getEtcContractId() {
                return etcContractId;
            }

            public void setEtcContractId(String etcContractId) {
                this.etcContractId = etcContractId;
            }

            public String getReceivalbeApprovalState() {
                return receivalbeApprovalState;
            }

            public void setReceivalbeApprovalState(String receivalbeApprovalState) {
                this.receivalbeApprovalState = receivalbeApprovalState;
            }

            public String getReceivableTypeName() {
                return receivableTypeName;
            }

            public void setReceivableTypeName(String receivableTypeName) {
                this.receivableTypeName = receivableTypeName;
            }

            public String getReceivalbeAuditState() {
                return receivalbeAuditState;
            }

            public void setReceivalbeAuditState(String receivalbeAuditState) {
                this.receivalbeAuditState = receivalbeAuditState;
            }

            public String getScreenshotsPhotoId() {
                return screenshotsPhotoId;
            }

            public void setScreenshotsPhotoId(String screenshotsPhotoId) {
                this.screenshotsPhotoId = screenshotsPhotoId;
            }

            public String getPayWayName() {
                return payWayName;
            }

            public void setPayWayName(String payWayName) {
                this.payWayName = payWayName;
            }

            public String getReceivableType() {
                return receivableType;
            }

            public void setReceivableType(String receivableType) {
                this.receivableType = receivableType;
            }

            public String getPayMoney() {
                return payMoney;
            }

            public void setPayMoney(String payMoney) {
                this.payMoney = payMoney;
            }

            public String getPayTime() {
                return payTime;
            }

            public void setPayTime(String payTime) {
                this.payTime = payTime;
            }

            public String getScreenshotsPhotoUrl() {
                return screenshotsPhotoUrl;
            }

            public void setScreenshotsPhotoUrl(String screenshotsPhotoUrl) {
                this.screenshotsPhotoUrl = screenshotsPhotoUrl;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getEtcReceivableId() {
                return etcReceivableId;
            }

            public void setEtcReceivableId(String etcReceivableId) {
                this.etcReceivableId = etcReceivableId;
            }

            public String getPayWay() {
                return payWay;
            }

            public void setPayWay(String payWay) {
                this.payWay = payWay;
            }

            public String getAuditState() {
                return auditState;
            }

            public void setAuditState(String auditState) {
                this.auditState = auditState;
            }
        }

        /**
         * Single gift-subject entry held directly on ObjBean. It has the same fields as a subject
         * line but no price bands.
         */
        public static  class GivingSubjectBean implements Serializable{
            private String education;
            private String etcContractSubjectId;
            private String facultyType;
            private String facultyTypeName;
            private String grade;
            private String gradeSubjectName;
            private String subject;
            /**
             * Count and price are both text, so a total needs both parsed first. For example,
             * price "150" with count "4" gives 600.
             */
            private String subjectCount;
            private String subjectPrice;

            public String getEtcContractSubjectId() {
                return etcContractSubjectId;
            }

            public void setEtcContractSubjectId(String etcContractSubjectId) {
                this.etcContractSubjectId = etcContractSubjectId;
            }

            public String getEducation() {
                return education;
            }

            public void setEducation(String education) {
                this.education = education;
            }

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public String getGradeSubjectName() {
                return gradeSubjectName;
            }

            public void setGradeSubjectName(String gradeSubjectName) {
                this.gradeSubjectName = gradeSubjectName;
            }

            public String getGrade() {
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public String getFacultyType() {
                return facultyType;
            }

            public void setFacultyType(String facultyType) {
                this.facultyType = facultyType;
            }

            public String getSubjectPrice() {
                return subjectPrice;
            }

            public void setSubjectPrice(String subjectPrice) {
                this.subjectPrice = subjectPrice;
            }

            public String getFacultyTypeName() {
                return facultyTypeName;
            }

            public void setFacultyTypeName(String facultyTypeName) {
                this.facultyTypeName = facultyTypeName;
            }
            public String getSubjectCount() {
                return subjectCount;
            }

            public void setSubjectCount(String subjectCount) {
                this.subjectCount = subjectCount;
            }
        }

        /**
         * One subject line of the contract. A contract can hold any number of these through
         * contractSubjectInfo, and each carries its own list of price bands.
         */
        public static  class ContractSubjectInfoBean implements Serializable{

            private String education;
            private String etcContractSubjectId;
            private String subject;
            private String gradeSubjectName;
            private String grade;
            private String facultyType;
            private String subjectPrice;
            private String facultyTypeName;

            private String subjectCount;

            public String getEtcContractSubjectId() {
                return etcContractSubjectId;
            }

            public void setEtcContractSubjectId(String etcContractSubjectId) {
                this.etcContractSubjectId = etcContractSubjectId;
            }

            /**
             * Declared between the methods, which makes no difference in Java. The list is null
             * until setClassPriceRangeVO is called.
             */
            private List<ClassPriceRangeVOBean> classPriceRangeVO;

            public String getEducation() {
                return education;
            }

            public void setEducation(String education) {
                this.education = education;
            }

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public String getGradeSubjectName() {
                return gradeSubjectName;
            }

            public void setGradeSubjectName(String gradeSubjectName) {
                this.gradeSubjectName = gradeSubjectName;
            }

            public String getGrade() {
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public String getFacultyType() {
                return facultyType;
            }

            public void setFacultyType(String facultyType) {
                this.facultyType = facultyType;
            }

            public String getSubjectPrice() {
                return subjectPrice;
            }

            public void setSubjectPrice(String subjectPrice) {
                this.subjectPrice = subjectPrice;
            }

            public String getFacultyTypeName() {
                return facultyTypeName;
            }

            public void setFacultyTypeName(String facultyTypeName) {
                this.facultyTypeName = facultyTypeName;
            }

            public String getSubjectCount() {
                return subjectCount;
            }

            public void setSubjectCount(String subjectCount) {
                this.subjectCount = subjectCount;
            }

            /**
             * Returns the stored list reference, so changes made through it show up in this entry.
             */
            public List<ClassPriceRangeVOBean> getClassPriceRangeVO() {
                return classPriceRangeVO;
            }

            public void setClassPriceRangeVO(List<ClassPriceRangeVOBean> classPriceRangeVO) {
                this.classPriceRangeVO = classPriceRangeVO;
            }

            /**
             * One price band under a subject line. Its facultyType, subjectPrice and
             * facultyTypeName are separate from the same-named fields on the enclosing entry, and
             * nothing keeps the two sets in step.
             */
            public static class ClassPriceRangeVOBean implements Serializable{

                /**
                 * The band limits are text. Checking a price against them needs numeric parsing,
                 * because as strings "80" compares greater than "100".
                 */
                private String priceRangeMax;
                private String priceRangeMin;
                private String rangeType;
                private String facultyType;
                private String subjectPrice;
                private String facultyTypeName;

                public String getPriceRangeMin() {
                    return priceRangeMin;
                }

                public void setPriceRangeMin(String priceRangeMin) {
                    this.priceRangeMin = priceRangeMin;
                }

                public String getRangeType() {
                    return rangeType;
                }

                public void setRangeType(String rangeType) {
                    this.rangeType = rangeType;
                }

                public String getFacultyType() {
                    return facultyType;
                }

                public void setFacultyType(String facultyType) {
                    this.facultyType = facultyType;
                }

                public String getSubjectPrice() {
                    return subjectPrice;
                }

                public void setSubjectPrice(String subjectPrice) {
                    this.subjectPrice = subjectPrice;
                }

                public String getFacultyTypeName() {
                    return facultyTypeName;
                }

                public void setFacultyTypeName(String facultyTypeName) {
                    this.facultyTypeName = facultyTypeName;
                }

                public String getPriceRangeMax() {
                    return priceRangeMax;
                }

                public void setPriceRangeMax(String priceRangeMax) {
                    this.priceRangeMax = priceRangeMax;
                }
            }
        }
    }
}
